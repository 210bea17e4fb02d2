/*
 * Runs the drawing screen for one picture, which is either a saved work (extra "iId") or a
 * template (extra "sId"). The picture goes through a sketching phase and then a coloring phase.
 * The sketching phase is a step-by-step guide driven by the "nextstep" and "skip_to_end" buttons.
 * Entering the coloring phase swaps the pen toolbar through a ViewSwitcher. Saving writes several
 * bitmaps on a background thread and then posts numbered messages to the handler, so that dialogs,
 * navigation and broadcasts happen on the main thread. The undo, redo and save flags feed the menu
 * through invalidateOptionsMenu. The activity also shows interstitial and banner ads and decides
 * when to broadcast a rating prompt.
 */
package com.fennolor.learn_to_draw.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.brush.Eraser;
import com.fennolor.learn_to_draw.dialog.CustomAdDialogView;
import com.fennolor.learn_to_draw.view.ColorSelectorView;
import com.fennolor.learn_to_draw.view.PaintingView;
import com.fennolor.learn_to_draw.view.PenView;
import com.fennolor.learn_to_draw.widget.PenEnum;
import com.ixtafen.sdkx.AdType;
import com.umeng.analytics.MobclickAgent;

import app.ads.AdsHelper;
import app.ads.AnimatorCallbacks;
import app.ads.Analytics;
import app.ads.AppState;
import app.ads.BannerManager;
import app.ads.BitmapSaver;
import app.ads.Image;
import app.ads.ImageLoader;
import app.ads.Logger2;
import app.ads.Prefs;
import app.ads.Svg2;
import app.ads.SvgRepository;
import app.ads.WorkStore;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Acts as the listener for pen selection, painting-view events, color selector changes and clicks
 * on the "go coloring" buttons.
 */
public class PaintingActivity extends BaseActivity implements PenView.PenSelectListener, PaintingView.PaintingListener, ColorSelectorView.ColorChangeListener, View.OnClickListener {
    private PaintingView paintingView;
    private PenView selectedPen;
    private ColorSelectorView colorSelector;
    private Set<PenView> penViews;
    /**
     * Read only in onPrepareOptionsMenu to enable the menu items; each change is followed by
     * invalidateOptionsMenu so the menu is rebuilt.
     */
    protected boolean canRedo = false;
    protected boolean canUndo = false;
    protected boolean canSave = false;
    /**
     * Set true once a save finishes and reset on every new step; onBackPressed asks to save only
     * while this is false.
     */
    protected boolean saved = false;
    /**
     * Stays true until the first tap on "nextstep" or until color mode starts; while true, back
     * never shows the save prompt.
     */
    private boolean sketching = true;
    /**
     * True while the coloring toolbar is active; it decides which bitmap goes to which file in
     * saveDrawing.
     */
    private boolean coloring = false;
    // 时间控制变量
    private long resumedAt = 0;
    /**
     * Foreground milliseconds collected over pause and resume cycles since counting last
     * restarted; resumedAt marks the start of the current visible period.
     */
    private long elapsedMillis = 0;

    /**
     * At most one of painting and template is loaded in afterCreate; saveDrawing builds painting
     * from template when it is still null.
     */
    private Image painting;
    private Svg2 template;
    private ProgressDialog savingDialog;

    private boolean colorMode;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * save thread's messages run on the main thread. Codes: 3 loads the painting, 4 finishes a
     * normal save, 5 pulses the guide button, 6 dismisses and finishes, 7 finishes a save made on
     * leaving, 8 broadcasts the saved ids, 9 saves and then leaves.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    paintingView.loadPainting();
                    break;
                case 4:
                    // The dialog may already be gone when the save thread finishes, so dismissal
                    // errors are swallowed.
                    if (savingDialog != null && savingDialog.isShowing()) {
                        try {
                            savingDialog.dismiss();
                        } catch (Exception e) {
                            // ignore
                        }

                    }
                    // openShareScreen finishes this activity, so setting saved afterwards only
                    // affects this instance's last state.
                    openShareScreen();
                    saved = true;
                    break;
                case 5:
                    startPulseAnimation();
                    break;
                case 6:
                    savingDialog.dismiss();
                    finish();
                    break;
                case 9:
                    // Passing true makes the save thread post 7 instead of 4, so the activity
                    // closes rather than opening the share screen.
                    saveArtwork(true);
                    break;
                case 8:
                    Intent intent = new Intent();
                    intent.setAction("com.learn_to_draw.save_action");
                    // Works opened from storage have no template loaded, so the category is looked
                    // up again through the painting's template id.
                    if (template == null) {
                        SvgRepository loader = new SvgRepository();
                        long categoryId = loader.load(painting.getTemplateId())
                                .getCategoryId();
                        intent.putExtra("cId", categoryId);
                    } else {
                        intent.putExtra("cId", template.getCategoryId());
                    }
                    if (painting != null) {
                        intent.putExtra("sId", painting.getTemplateId());
                    }
                    // Uses the same action as sendRateBroadcast; receivers tell the two apart by
                    // the "cId"/"sId" extras versus "rate".
                    sendBroadcast(intent);
                    break;
                case 7:
                    // Saved on leaving: closes as back does with nothing to save, once the save
                    // dialog is dismissed.
                    if (savingDialog != null && savingDialog.isShowing()) {
                        try {
                            savingDialog.dismiss();
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                    saved = true;
                    // Gives the caller the same result as the plain back path that has nothing to
                    // save.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    };
    /**
     * Gates startPulseAnimation. It is cleared on the first guide tap, on the color-button click,
     * when the fly-to-button animation ends, and in onDestroy.
     */
    private boolean pulseEnabled = true;
    /**
     * A large negative value means the coloring guide has not started; onSvgReset sets it to 0,
     * and each finished pulse adds 1. At 3 the button flies to the color icon. From the initial
     * value the early sketch-phase pulses never reach 3, so they repeat until pulseEnabled is
     * cleared. Home from coloring sets it to 1000 so the guide is not replayed.
     */
    private int guideState = -100000;

    @Override
    public int getLayoutId() {
        return R.layout.activity_painting;
    }

    @Override
    public void afterCreate() {
        // The home button is handled in onOptionsItemSelected: it leaves coloring or acts as back.
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_arrow_forward_black));
        paintingView = (PaintingView) findViewById(R.id.painting_view);
        colorMode = getIntent().getBooleanExtra("colorMode", true);
        // A saved-work id takes precedence over a template id; -1 means the extra is absent.
        long iId = getIntent().getLongExtra("iId", -1);
        if (iId != -1) {
            WorkStore store = new WorkStore();
            painting = store.load(iId);
        } else {
            long sId = getIntent().getLongExtra("sId", -1);
            SvgRepository loader = new SvgRepository();
            template = loader.load(sId);
        }
        initPens();

        if (painting == null && template == null) {
            finish();
        }

        // Color mode skips the sketch guide entirely, so its button is hidden and sketching is
        // cleared.
        if (colorMode) {
            this.sketching = false;
            if (painting != null) {
                paintingView.setImage(painting);
            }
            findViewById(R.id.nextstep).setVisibility(View.GONE);
        }

        if (template != null) {
            paintingView.setSvgResId(template.getSvgResId());
        }
        setupToolbarMode(colorMode);
        paintingView.setColorMode(colorMode);
        paintingView.setPaintingListener(this);

        // setColoringMode posts message 3, so the painting is loaded after afterCreate returns
        // rather than during it.
        if (colorMode) {
            setColoringMode(colorMode);
        }
        if (template == null) {
            findViewById(R.id.nextstep).setVisibility(View.GONE);
        } else {
            // The first guide pulse starts one second after creation; each pulse then schedules
            // the next one.
            handler.sendEmptyMessageDelayed(5, 1000);
        }
        // The ad interval is in seconds and lastAdTime is in milliseconds; for example, an
        // interval of 60 requires 60000 ms since the last ad. An analytics event is logged whether
        // or not an ad was available, flagged "has_ad" or "no_ad".
        if (!AppState.noAd && System.currentTimeMillis() - AppState.lastAdTime > AppState.getAdInterval() * 1000L) {
            HashMap<String, Object> objectHashMap = new HashMap<>();
            if (AdsHelper.hasAd2(AdType.INTERSTITIAL)) {
                Logger2.instance.logAdScene("画布界面");
                objectHashMap.put("flags", "has_ad");
                AdsHelper.showAd2(AdType.INTERSTITIAL);
                Adjust.trackEvent(new AdjustEvent(getString(R.string.adjust_interstitial)));

            } else
                objectHashMap.put("flags", "no_ad");
            objectHashMap.put("ad_type", "interstitial");
            objectHashMap.put("ad_id", "画布界面");
            Analytics.logEvent("ad_call", objectHashMap);
        }
        adBanner = BannerManager.attach(this, (ViewGroup) findViewById(R.id.root));
        // Without the no-ad flag the banner placeholder is made visible and given the height
        // computed for this device.
        if (!AppState.noAd) {
            View bannerView = findViewById(R.id.banner1);
            bannerView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
            layoutParams.height = BannerManager.sizeCalculator.getHeight(this);
            bannerView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void configureToolbar() {
        toolbar.setTitle("");
    }

    /**
     * Switching modes disables undo and redo until onStepAdded reports a new stroke. The "tocolor"
     * icon is hidden while coloring.
     */
    public void setColoringMode(boolean coloringMode) {
        this.canUndo = false;
        this.canRedo = false;
        invalidateOptionsMenu();
        this.coloring = coloringMode;
        findViewById(R.id.tocolor).setVisibility(coloringMode ? View.INVISIBLE : View.VISIBLE);
        setupToolbarMode(coloringMode);
        if (coloringMode) {
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onColorSelected(int newColor) {
        // A color picked in the selector is pushed to every pen and to the canvas so they stay in
        // sync.
        for (PenView penView : penViews) {
            penView.setColor(newColor);
        }
        paintingView.setColor(newColor);
    }

    /**
     * Moves the guide button onto the color icon. It first scales up to 1.2 over 100 ms. It then,
     * over 200 ms, translates by the difference between the two view centers, shrinks and fades to
     * half alpha. It does nothing once coloring has started.
     */
    private void animateToColorButton() {
        if (coloring) {
            return;
        }
        final View tocolor = findViewById(R.id.tocolor);
        final View nextstep = findViewById(R.id.nextstep);
        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator scale = ValueAnimator.ofFloat(1f, 1.2f);
        scale.setDuration(100);
        scale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (Float) animation.getAnimatedValue();
                nextstep.setScaleX(val);
                nextstep.setScaleY(val);
            }
        });

        // Centers use parent coordinates with integer halving. For example, tocolor at left 600,
        // width 48 gives center 624; nextstep at left 300, width 120 gives center 360; targetLeft
        // is then 264.
        final float targetLeft = tocolor.getLeft() + tocolor.getWidth() / 2 - nextstep.getLeft() - nextstep.getWidth() / 2;
        final float targetTop = tocolor.getTop() + tocolor.getHeight() / 2 - nextstep.getTop() - nextstep.getHeight() / 2;
        // Chosen so the final scale equals the width ratio. For example, 48/120 = 0.4 gives
        // leftScale 0.8, and at val 1 the scale is 1.2 - 0.8 = 0.4.
        final float leftScale = 1.2f - tocolor.getWidth() / (float) nextstep.getWidth();
        final float topScale = 1.2f - tocolor.getHeight() / (float) nextstep.getHeight();
        final ValueAnimator fallToColor = ValueAnimator.ofFloat(0f, 1f);
        fallToColor.setDuration(200);
        fallToColor.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (Float) animation.getAnimatedValue();
                nextstep.setTranslationX(targetLeft * val);
                nextstep.setTranslationY(targetTop * val);
                nextstep.setScaleX(1.2f - leftScale * val);
                nextstep.setScaleY(1.2f - topScale * val);
                nextstep.setAlpha(1f - 0.5f * val);
            }
        });

        // By the end guideState is 3, so onSvgReset takes its else branch and shows the color icon
        // with its click listener. If the user entered coloring meanwhile, the icon is hidden
        // instead.
        animatorSet.addListener(new AnimatorCallbacks() {
            @Override
            public void onAnimationEnd(Animator animation) {
                pulseEnabled = false;
                nextstep.setVisibility(View.GONE);
                if (coloring) {
                    findViewById(R.id.tocolor).setVisibility(View.INVISIBLE);
                } else {
                    onSvgReset();
                }
            }
        });
        animatorSet.play(scale).before(fallToColor);
        animatorSet.start();
    }

    /**
     * Collects every pen under pen_linear plus the two drawing pens. The set ignores a pen added
     * twice. Every pen reports its selection back to onPenSelected.
     */
    private void initPens() {
        penViews = new HashSet<>();
        LinearLayout penLinear = (LinearLayout) findViewById(R.id.pen_linear);
        // 添加笔
        for (int i = 0; i < penLinear.getChildCount(); i++) {
            penViews.add((PenView) penLinear.getChildAt(i));
        }

        penViews.add((PenView) findViewById(R.id.draw_pen_1));
        penViews.add((PenView) findViewById(R.id.draw_pen_2));

        for (PenView penView : penViews)
            penView.setRequestListener(this);

        ViewSwitcher viewSwitcher = (ViewSwitcher) findViewById(R.id.tools);
        viewSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.toolbar_in));
        viewSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.toolbar_out));
    }


    @Override
    public void onColorChanged(int penId, int newColor) {
        for (PenView penView : penViews) {
            penView.setColor(penId, newColor);
        }
        paintingView.setColor(newColor);
    }

    /**
     * Increments a persisted counter on every call and returns true when it equals 3 << i for i
     * from 0 to 5, that is on save numbers 3, 6, 12, 24, 48 and 96.
     */
    private boolean isRateCounterMilestone() {
        int times = Prefs.getInt(this, "counter", 0);
        times++;
        Prefs.putInt(this, "counter", times);
        for (int i = 0; i < 6; i++) {
            if (times == 3 << i) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSvgPathsLoaded() {
        // Once the canvas has loaded its paths there is nothing to skip to, so the skip button is
        // hidden.
        findViewById(R.id.skip_to_end).setVisibility(View.INVISIBLE);
    }

    /**
     * Bounces the guide button through translationY keyframes 0, 0, -40, 10, 0 over one second.
     * When a bounce ends it queues the next one a second later and advances guideState. On
     * reaching 3 it removes the just-queued pulse and flies the button to the color icon.
     */
    private void startPulseAnimation() {
        if (!pulseEnabled)
            return;
        ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById(R.id.nextstep), "translationY", 0f, 0f, -40f, +10, 0f);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(1000);
        animator.addListener(new AnimatorCallbacks() {
            @Override
            public void onAnimationEnd(Animator animation) {
                handler.sendEmptyMessageDelayed(5, 1000);
                guideState++;
                if (guideState == 3) {
                    handler.removeMessages(5);
                    animateToColorButton();
                }
            }
        });
        animator.start();
    }

    @Override
    public boolean onPenSelected(PenEnum pen, PenView penView) {
        boolean isEraser = pen == PenEnum.Eraser;
        if (pen == PenEnum.Eraser) {
            paintingView.setEraserMode(true);
            paintingView.setBrushName(Eraser.class.getName());
            isEraser = true;
        } else {
            if (pen == PenEnum.Bucket) {
                paintingView.setBucketMode(true);
            } else {
                paintingView.setBrushName(pen.getClsName());
                paintingView.setBucketMode(false);
            }
        }
        if (selectedPen == penView && pen == PenEnum.Magic_Pen) {
            return false;
        }
        // every other pen is lowered, so it can be picked again
        boolean allExpanded = false;
        for (PenView penItem : penViews) {
            if (penItem.collapse() || allExpanded) {
                allExpanded = true;
            }
        }
        selectedPen = penView;
        // The eraser keeps the previous paint color, so neither the canvas nor the selector is
        // updated for it.
        if (!isEraser) {
            int color = selectedPen.getColor();
            paintingView.setColor(color);
            colorSelector.setSelectedColor(selectedPen.getColor());
        }
        selectedPen.expand();
        return false;
    }

    /**
     * true selects the coloring toolbar, its first pen and color_selector; false selects the
     * drawing ones. The brush, color and selector are then reset to that pen. A second later the
     * pen is clicked programmatically, after the toolbar switch animation.
     */
    private void setupToolbarMode(boolean isFilled) {
        ViewSwitcher viewSwitcher = (ViewSwitcher) findViewById(R.id.tools);
        selectedPen = (PenView) findViewById(isFilled ? R.id.color_pen_1 : R.id.draw_pen_1);
        colorSelector = (ColorSelectorView) findViewById(isFilled ? R.id.color_selector : R.id.color_selector_draw);
        colorSelector.setOnColorChangeListener(this);
        if (isFilled) {
            viewSwitcher.showNext();
            paintingView.setBrushName(selectedPen.getPenName());
        } else {
            paintingView.setBrushName(selectedPen.getPenName());
            viewSwitcher.showPrevious();
        }
        paintingView.setBucketMode(false);
        paintingView.setColor(selectedPen.getColor());
        colorSelector.setSelectedColor(selectedPen.getColor());
        viewSwitcher.postDelayed(new Runnable() {
            @Override
            public void run() {
                selectedPen.onClick(null);
            }
        }, 1000);
    }


    /**
     * Runs on a new thread; only the final handler messages touch the UI. A new painting gets four
     * files named from one timestamp, for example 1000.png, 1000a, 1000b and 1000c. The record is
     * inserted and reloaded by id, so painting carries the stored id. An existing record only gets
     * its update time refreshed.
     */
    public void saveDrawing(final boolean b) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long currentTime = System.currentTimeMillis();
                final File imageDir = new File(getFilesDir(), "images");
                if (!imageDir.exists()) {
                    imageDir.mkdir();
                }
                WorkStore store = new WorkStore();
                if (painting == null) {
                    painting = new Image();
                    painting.setImagePath(imageDir.getAbsolutePath() + File.separator + currentTime + ".png");
                    painting.setSketchPath(imageDir.getAbsolutePath() + File.separator + currentTime + "a");
                    painting.setColorPath(imageDir.getAbsolutePath() + File.separator + currentTime + "b");
                    painting.setChartletPath(imageDir.getAbsolutePath() + File.separator + currentTime + "c");

                    // Reached only when no saved work was opened, so the template loaded in
                    // afterCreate is the source.
                    painting.setTemplateId(template.getId());
                    painting.setUpdateTime(currentTime);
                    long id = store.insert(painting);
                    painting = store.load(id);
                } else {
                    painting.setUpdateTime(currentTime);
                    store.update(painting);
                }
                // Records without a chartlet path derive one from the image path, for example
                // ".../1000.png" becomes ".../1000c".
                if (painting.getChartletPath() == null) {
                    painting.setChartletPath(painting.getImagePath().replace(".png", "c"));
                }
                BitmapSaver.save(paintingView.getSaveBitmap(coloring), painting.getImagePath());
                BitmapSaver.save(paintingView.getChartletBitmap(), painting.getChartletPath());
                String sketchPath = painting.getSketchPath();
                String colorPath = painting.getColorPath();
                // While coloring, the color layer goes to colorPath and the track layer to
                // sketchPath; while sketching, the two are swapped. If there is no track layer
                // while sketching, a blank bitmap the size of the view is written so the color
                // file still exists.
                BitmapSaver.save(paintingView.getColorBitmap(), coloring ? colorPath : sketchPath);
                if (coloring || paintingView.getTrackBitmap() != null) {
                    BitmapSaver.save(paintingView.getTrackBitmap(), coloring ? sketchPath : colorPath);
                } else {
                    Bitmap trackBitmap = Bitmap.createBitmap(paintingView.getWidth(), paintingView.getHeight(), Bitmap.Config.ARGB_8888);
                    BitmapSaver.save(trackBitmap, colorPath);
                }
                // Refreshes the loader's entry for this path so other screens show the newly
                // written image.
                ImageLoader.getInstance().refresh(PaintingActivity.this, painting.getImagePath());

                // b decides between closing (7) and the share screen (4); message 8 follows in
                // both cases to broadcast the saved ids.
                handler.sendEmptyMessage(b ? 7 : 4);
                handler.sendEmptyMessage(8);
            }
        }).start();
    }

    /**
     * Shares the save broadcast action but carries only the "rate" extra.
     */
    private void sendRateBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.learn_to_draw.save_action");
        intent.putExtra("rate", 1);
        sendBroadcast(intent);
    }

    @Override
    public void onSvgReset() {
        if (guideState < 0 && template != null) {
            final TextView nextStep = (TextView) findViewById(R.id.nextstep);
            findViewById(R.id.skip_to_end).setVisibility(View.INVISIBLE);
            nextStep.setText(R.string.go_coloring);
            nextStep.setOnClickListener(this);
            nextStep.setVisibility(View.VISIBLE);
            pulseEnabled = true;
            guideState = 0;
            startPulseAnimation();
        } else {
            ImageView tocolor = (ImageView) findViewById(R.id.tocolor);
            tocolor.setVisibility(View.VISIBLE);
            tocolor.setOnClickListener(this);
        }
    }

    /**
     * The share screen receives the saved image path; this activity finishes behind it with a
     * fade.
     */
    private void openShareScreen() {
        Intent intent = new Intent(PaintingActivity.this, ShareActivity.class);
        intent.putExtra("imgPath", painting.getImagePath());
        intent.putExtra("save", true);
        startActivity(intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onTouchEnd() {
        findViewById(R.id.nextstep).setVisibility(View.VISIBLE);
    }

    /**
     * The progress dialog is shown before the save thread starts, so messages 4 and 7 find it
     * there to dismiss. The save counter is bumped and persisted before updateRatePrompt reads it.
     */
    public void saveArtwork(boolean b) {
        AppState.rateCounterHit = isRateCounterMilestone();

        savingDialog = new ProgressDialog(this);
        savingDialog.setMessage(getResources().getString(R.string.saving));
        savingDialog.setCanceledOnTouchOutside(false);
        savingDialog.show();

        Prefs.putInt(this, "saveCount", ++AppState.saveCount);

        updateRatePrompt();

        saveDrawing(b);
    }

    @Override
    public void onStepAdded() {
        saved = false;
        canUndo = true;
        canRedo = false;
        canSave = true;
        invalidateOptionsMenu();
    }

    /**
     * At stage 0 it adds the stored seconds to this session's time. For example, with totalSeconds
     * 200, elapsedMillis 30000 and a resume 20 s ago, elapsed is 250. With at least 3 saves and
     * 240 s or more it broadcasts the prompt and moves to stage 1. Otherwise the total is stored
     * and counting restarts from now, so time is not counted twice.
     */
    private void updateRatePrompt() {
        if (AppState.rateStage >= 1) {
            // Later stages compare allDay against totalSeconds plus 60, 30, 14, 7, 3 or 2, largest
            // first, so one branch runs per call. Each branch fires only below its stage and with
            // more than 10 saves, then raises the stage to 7, 6, 5, 4, 3 or 2. For example, allDay
            // = totalSeconds + 8 reaches stage 4.
            if (AppState.allDay >= AppState.totalSeconds + 60) {

                // The star count must be 0 through 3 here, while the +14, +3 and +2 branches
                // require exactly 0.
                if (AppState.rateStage < 7 && AppState.saveCount > 10 && (AppState.rateStarCount == 0 || (AppState.rateStarCount > 0 && AppState.rateStarCount <= 3))) {


                    sendRateBroadcast(); //弹出评分
                    AppState.rateStage = 7;
                    Prefs.putInt(this, "ShowRateDialogCount",
                            AppState.rateStage);
                }
            } else if (AppState.allDay >= AppState.totalSeconds + 30) {

                if (AppState.rateStage < 6 && AppState.saveCount > 10 && (AppState.rateStarCount == 0 || (AppState.rateStarCount > 0 && AppState.rateStarCount <= 3))) {


                    sendRateBroadcast();
                    AppState.rateStage = 6;
                    Prefs.putInt(this, "ShowRateDialogCount",
                            AppState.rateStage);

                }
            } else if (AppState.allDay >= AppState.totalSeconds + 14) {

                if (AppState.rateStage < 5 && AppState.rateStarCount == 0 && AppState.saveCount > 10) {
                    sendRateBroadcast();
                    AppState.rateStage = 5;
                    Prefs.putInt(this, "ShowRateDialogCount",
                            AppState.rateStage);

                }
            } else if (AppState.allDay >= AppState.totalSeconds + 7) {

                if (AppState.rateStage < 4 && AppState.saveCount > 10 && (AppState.rateStarCount == 0 || (AppState.rateStarCount > 0 && AppState.rateStarCount <= 3))) {

                    sendRateBroadcast();
                    AppState.rateStage = 4;
                    Prefs.putInt(this, "ShowRateDialogCount",
                            AppState.rateStage);

                }
            } else if (AppState.allDay >= AppState.totalSeconds + 3) {

                if (AppState.rateStage < 3 && AppState.rateStarCount == 0 && AppState.saveCount > 10) {

                    sendRateBroadcast();
                    AppState.rateStage = 3;
                    Prefs.putInt(this, "ShowRateDialogCount",
                            AppState.rateStage);

                }

            } else if (AppState.allDay >= AppState.totalSeconds + 2) {

                if (AppState.rateStage < 2 && AppState.rateStarCount == 0 && AppState.saveCount > 10) {
                    sendRateBroadcast();
                    AppState.rateStage = 2;
                    Prefs.putInt(this, "ShowRateDialogCount",
                            AppState.rateStage);

                }
            }
        } else {
            // Integer seconds: foreground milliseconds divided by 1000, plus the stored total.
            int elapsed = (int) ((System.currentTimeMillis() - resumedAt + elapsedMillis) / 1000 + AppState.totalSeconds);
            if (AppState.saveCount >= 3 && elapsed >= 4 * 60) {
                sendRateBroadcast();
                AppState.rateStage++;
                Prefs.putInt(this, "ShowRateDialogCount",
                        AppState.rateStage);
                AppState.totalSeconds = AppState.allDay;
                Prefs.putInt(this, "allTime",
                        AppState.totalSeconds);
            } else {
                //当前的时间是基于最后activity界面在手机上出现的时间
                AppState.totalSeconds = elapsed;
                elapsedMillis = 0;
                resumedAt = System.currentTimeMillis();
                Prefs.putInt(this, "allTime",
                        AppState.totalSeconds);
            }
        }
    }

    /**
     * First closes the custom ad dialog if it is on screen. With unsaved strokes after the sketch
     * phase it asks to save. Save posts 9, and not saving falls through to the default back
     * behaviour. Otherwise the activity finishes with RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        View view = findViewById(R.id.custom_ad_dialog_view);
        if (view != null) {
            CustomAdDialogView dialog = (CustomAdDialogView) view;
            dialog.dismiss();
        } else {
            if (!saved && !sketching && canSave) {
                CustomAdDialogView dialog = new CustomAdDialogView(this, (ConstraintLayout) findViewById(R.id.root));
                dialog.setTitleText(R.string.save);
                dialog.setMsgText(R.string.is_save_draw);
                dialog.setPositiveText(R.string.save);
                dialog.setNegativeText(R.string.not_save);
                dialog.setHasAD(true);
                dialog.setActivity(this);
                dialog.setButtonListener(new CustomAdDialogView.ButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int id) {
                        if (id == R.id.dialog_positive) {
                            handler.sendEmptyMessage(9);
                        } else if (id == R.id.dialog_negative) {

                            MobclickAgent.onEvent(PaintingActivity.this, "exit_without_save");
                            PaintingActivity.super.onBackPressed();
                        }
                    }
                });
                dialog.show();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Handles both "nextstep" in its "go coloring" role and the color icon. Listeners are removed
     * so repeated taps cannot re-enter coloring mode.
     */
    @Override
    public void onClick(View v) {
        pulseEnabled = false;
        setColoringMode(true);
        MobclickAgent.onEvent(this, "to_color");


        findViewById(R.id.tocolor).setOnClickListener(null);
        findViewById(R.id.nextstep).setOnClickListener(null);
        findViewById(R.id.nextstep).setVisibility(View.GONE);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_painting, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pulseEnabled = false;
        handler.removeMessages(5);
        paintingView.release();
        AdsHelper.hideBanner2();
    }

    /**
     * The first tap on "nextstep" ends the sketching phase, relabels the button and stops its
     * pulse. Every tap advances the canvas one step and hides the button until onTouchEnd shows it
     * again. "Skip to end" hides both buttons.
     */
    public void onHeadIconClick(View v) {
        String event = null;
        switch (v.getId()) {
            case R.id.nextstep:
                if (sketching) {
                    sketching = false;
                    ((TextView) findViewById(R.id.nextstep)).setText(R.string.next_step);
                    pulseEnabled = false;
                    event = "start_draw";
                } else {
                    event = "next_step";
                }
                findViewById(R.id.skip_to_end).setVisibility(View.VISIBLE);
                v.setVisibility(View.INVISIBLE);
                paintingView.nextStep();
                break;
            case R.id.skip_to_end:
                v.setVisibility(View.INVISIBLE);
                findViewById(R.id.nextstep).setVisibility(View.INVISIBLE);
                paintingView.skipToEnd();
                break;
        }
        if (event != null)
            MobclickAgent.onEvent(this, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_save:
                saveArtwork(false);
                break;
            case R.id.menu_undo:
                // Result codes only adjust flags: 1 disables undo; 2 disables undo and enables
                // redo; 3 enables redo. Any other value leaves both unchanged.
                int undoResult = paintingView.undo();
                switch (undoResult) {
                    case 1:
                        canUndo = false;
                        break;
                    case 2:
                        canUndo = false;
                        canRedo = true;
                        break;
                    case 3:
                        canRedo = true;
                        break;
                }
                invalidateOptionsMenu();
                break;
            case R.id.menu_redo:
                // Mirror of undo: 1 disables redo; 2 disables redo and enables undo; 3 enables
                // undo.
                int ret = paintingView.redo();
                switch (ret) {
                    case 1:
                        canRedo = false;
                        break;
                    case 2:
                        canRedo = false;
                        canUndo = true;
                        break;
                    case 3:
                        canUndo = true;
                        break;
                }
                invalidateOptionsMenu();
                break;
            case android.R.id.home:
                // In coloring, home returns to drawing instead of leaving. guideState 1000 makes
                // onSvgReset show the color icon rather than restart the guide.
                if (coloring) {
                    guideState = 1000;
                    setColoringMode(false);
                    paintingView.exitColorMode();
                    onSvgReset();
                    break;
                }
                onBackPressed();
                break;
        }

        return true;
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(this);

        super.onPause();
        // Adds this visible period to the running total used by updateRatePrompt.
        elapsedMillis += System.currentTimeMillis() - resumedAt;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem redoItem = menu.findItem(R.id.menu_redo);
        redoItem.setEnabled(canRedo);
        MenuItem undoItem = menu.findItem(R.id.menu_undo);
        undoItem.setEnabled(canUndo);
        MenuItem saveItem = menu.findItem(R.id.menu_save);
        saveItem.setEnabled(canSave);
        return true;
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        AppState.restoring = true;
        if (MainActivity.currentActivity != null) {
            MainActivity.currentActivity.finish();
        }
        launch(new Intent(PaintingActivity.this, CartoonStartActivity.class), true);
        finish();
    }

    @Override
    public void onResume() {
        MobclickAgent.onResume(this);

        if (selectedPen != null) {
            // A second after resuming, the selected pen is forced open again so the active tool
            // stays shown.
            selectedPen.postDelayed(new Runnable() {
                @Override
                public void run() {
                    selectedPen.forceExpand();
                }
            }, 1000);

        }
        //时间统计
        resumedAt = System.currentTimeMillis();
        super.onResume();
    }

}
