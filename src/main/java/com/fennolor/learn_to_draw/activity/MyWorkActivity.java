/*
 * Shows the user's saved drawings from WorkStore as a vertical list of full-width square
 * thumbnails, and lets each one be reopened, redrawn, shared, saved to the device's media store or
 * deleted. On first window focus, if the launching screen passed a source rectangle, a snapshot of
 * the content and that rectangle are handed to AnimatorView; otherwise the list's slide-up
 * animation runs directly. Each row's holder keeps its adapter position and drives a popup menu
 * and a confirm dialog. A save that first needs a permission request parks its path in
 * pendingSavePath until onRequestPermissionsResult. A broadcast receiver, registered the first
 * time a painting screen is opened, reloads the list when a save action arrives.
 */
package com.fennolor.learn_to_draw.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.Learn.to.draw.animal.R;
import com.fennolor.learn_to_draw.dialog.CustomAdDialogView;
import com.fennolor.learn_to_draw.view.AdvView;
import com.fennolor.learn_to_draw.view.AnimatorView;
import com.ixtafen.util.PermissionsUtil;
import com.umeng.analytics.MobclickAgent;

import app.ads.AdController;
import app.ads.AppState;
import app.ads.Image;
import app.ads.ImageLoader;
import app.ads.MediaSaver;
import app.ads.StringHelper;
import app.ads.WorkStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyWorkActivity extends BaseActivity
        implements AnimatorView.AnimationStateListener,View.OnClickListener{

    /**
     * Set true at the end of afterCreate and cleared on the first window focus, so the slide-up in
     * onFadeFinished starts at most once from onWindowFocusChanged.
     */
    public boolean pendingEntryAnimation = false;
    /**
     * Image path of a work whose save is waiting on a permission request;
     * onRequestPermissionsResult saves it only if the file still exists.
     */
    public String pendingSavePath = "";
    public RecyclerView recyclerView;
    public List<Image> works;
    public ImageLoader imageLoader;
    public LinearLayoutManager layoutManager;
    public Handler handler;
    public RecyclerView.Adapter adapter;
    /**
     * Stays null until a painting screen is first opened from a row, so onDestroy must check it
     * before unregistering.
     */
    public BroadcastReceiver saveReceiver;
    /**
     * Source rectangle from the launching intent's "left", "top", "right" and "bottom" extras; -1
     * means the extra was absent, and any sourceLeft of zero or less disables the snapshot
     * animation.
     */
    public int sourceLeft;
    public int sourceTop;
    public int sourceRight;
    public int sourceBottom;
    /**
     * Side length in pixels of every square work item: the screen width minus 8dp, set in
     * afterCreate.
     */
    public int itemSize;
    /**
     * Top gap in pixels that SpacingDecoration adds above the first row only.
     */
    public int itemSpacing;
    public View noWorkView;
    public ConstraintLayout adCard;

    @Override
    public void onBeforeSetContentLayout(@Nullable Bundle savedInstanceState) {
        // Read before the content layout is set, so afterCreate and onWindowFocusChanged can
        // already see whether an entry animation from a source rectangle is wanted.
        sourceLeft = getIntent().getIntExtra("left", -1);
        sourceRight = getIntent().getIntExtra("right", -1);
        sourceTop = getIntent().getIntExtra("top", -1);
        sourceBottom = getIntent().getIntExtra("bottom", -1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mywork;
    }

    @Override
    public boolean usesToolbar() {
        return true;
    }

    @Override
    public void afterCreate() {

        Point mScreenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(mScreenSize);
        // Worked example: on a 1080 px wide screen where 8dp is 24 px, each item is 1056 px
        // square.
        itemSize = mScreenSize.x - getResources().getDimensionPixelSize(R.dimen.dimen_8dp);
        itemSpacing = getResources().getDimensionPixelOffset(R.dimen.dimen_4dp);
        works = new WorkStore().queryAll();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WorkAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingDecoration());
        imageLoader = ImageLoader.getInstance();
        handler = new Handler();
        readEvaluateFlag();
        // Without a source rectangle nothing else would reveal the content, so it is shown right
        // away; otherwise it stays hidden until the snapshot animation ends.
        if (sourceLeft <= 0) {
            findViewById(R.id.main_content).setVisibility(View.VISIBLE);
        }
        // The empty-state view stays visible only when the store returned no works.
        if (!works.isEmpty()){
            noWorkView.setVisibility(View.INVISIBLE);
        }
        pendingEntryAnimation = true;

    }

    @Override
    public void initViews() {
        getSupportActionBar().setHomeAsUpIndicator(getResources().
                getDrawable(R.drawable.ic_arrow_forward_black));
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        noWorkView = findViewById(R.id.no_work_view);
        adCard = findViewById(R.id.adcard);
        adCard.setOnClickListener(this);
    }

    @Override
    public void configureToolbar() {
        toolbar.setTitle(getString(R.string.my_work));
    }

    @Override
    public void onFadeStarted(boolean fadeIn) {
        // ignored
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // On a restore after the process was killed, the app restarts from CartoonStartActivity:
        // any MainActivity still recorded is finished, the start screen is launched and this
        // screen closes.
        AppState.restoring = true;
        Activity activity = MainActivity.currentActivity;
        if (activity != null) {
            activity.finish();
        }
        Intent intent = new Intent(MyWorkActivity.this, CartoonStartActivity.class);
        launch(intent, true);
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Runs once: the content is drawn into its drawing cache, hidden, and the bitmap plus
            // the source rectangle go to AnimatorView, with this activity as its listener for the
            // fade callbacks.
            if (sourceLeft > 0) {
                View v = findViewById(R.id.main_content);
                v.setDrawingCacheEnabled(true);
                v.buildDrawingCache();
                Bitmap b = v.getDrawingCache();
                v.setVisibility(View.INVISIBLE);
                AnimatorView view = (AnimatorView) findViewById(R.id.animator_view);
                view.setBitmap(b);
                view.setRect(sourceLeft, sourceTop, sourceRight, sourceBottom);
                view.setListener(this);
                view.show();
                // Reset so that later focus changes never replay the snapshot animation.
                sourceLeft = -1;
            } else if (pendingEntryAnimation) {
                onFadeFinished(true);
            }
            pendingEntryAnimation = false;
        }
    }

    /**
     * Returns 0 when media-read permission is already granted, 1 after a request has been sent,
     * and callers treat 2 as a failure; below Android 13 the answer comes from PermissionsUtil.
     */
    public final int ensureStoragePermission(Activity context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU){
            return PermissionsUtil.checkStoragePermission(context);
        } else {
            // From Android 13 only READ_MEDIA_IMAGES is checked, but the request asks for the
            // image, video and audio permissions together under request code 1.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) !=
                    PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_AUDIO
                } ;
                //权限没有授权，进行授权
                ActivityCompat.requestPermissions(this, permissions, 1);
                return 1;
            }else{
                return 0;
            }
        }
    }


    /**
     * Removes the work at the given adapter position: its image, thumbnail, data and optional
     * extra files are deleted, then its store record, then the list entry.
     */
    public final void deleteWork(int position) {
        Image work = works.get(position);
        new File(work.getImagePath()).delete();
        new File(work.getThumbPath()).delete();
        new File(work.getDataPath()).delete();
        if (work.getExtraPath() != null) {
            new File(work.getExtraPath()).delete();
        }
        new WorkStore().delete(work);
        works.remove(position);
        adapter.notifyItemRemoved(position);
        // Rebinding every row refreshes the position each WorkViewHolder stored in bind; without
        // it, rows below the removed one would act on the wrong work.
        adapter.notifyDataSetChanged();
        // When the last work is gone, the list is hidden and the empty-state view shown again.
        if (works.size() == 0) {
            recyclerView.setVisibility(View.INVISIBLE);
            noWorkView.setVisibility(View.VISIBLE);
        }
    }

    public final void readEvaluateFlag() {
        getIntent().getBooleanExtra("evaluate", false);
    }

    @Override
    public void onFadeFinished(boolean fadeIn) {
        // Called either by the focus handler or through the AnimatorView listener; the content
        // becomes visible first, and an empty list needs no slide-up.
        findViewById(R.id.main_content).setVisibility(View.VISIBLE);
        if (works.isEmpty()) {
            return;
        }
        // Only rows laid out on screen are animated, from child index 0 up to the last visible
        // position.
        int last = layoutManager.findLastVisibleItemPosition();
        AnimatorSet set = new AnimatorSet();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Children are pushed down by the full list height when the set starts, because a
                // delayed ObjectAnimator does not apply its start value until its own delay ends;
                // without this, later rows would flash at rest before jumping down.
                for (int i = 0; i <= last; i += 1) {
                    View child = layoutManager.getChildAt(i);
                    if (child != null) {
                        child.setTranslationY(recyclerView.getHeight());
                    }
                }
                recyclerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Each row slides from one list height below back to 0 over 500 ms with a decelerating
        // curve of factor 2.
        for (int i = 0; i <= last; i += 1) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(layoutManager.getChildAt(i),
                    "translationY",
                    recyclerView.getHeight(), 0);
            objectAnimator.setInterpolator(new DecelerateInterpolator(2));
            objectAnimator.setDuration(500);
            // Rows are staggered 40 ms apart: the third child (i = 2) starts at 80 ms and settles
            // at 580 ms.
            set.play(objectAnimator).after(i * 40);
        }
        set.start();
    }

    @Override
    public void onBackPressed() {
        // While a CustomAdDialogView is attached to the hierarchy, Back only dismisses it instead
        // of leaving the screen.
        View v = findViewById(R.id.custom_ad_dialog_view);
        if (v != null) {
            CustomAdDialogView dialog = (CustomAdDialogView) v;
            dialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        // Reports session resume and pause to the analytics agent alongside the normal lifecycle.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionsUtil maps the request result to the same codes as ensureStoragePermission: 0
        // and 1 go on to save the pending work, 2 shows the failure toast, and anything else goes
        // to the superclass.
        int i = PermissionsUtil.evaluatePermissionResult(requestCode, grantResults);
        switch (i) {
            case 0:
            case 1:
                File f1 = new File(pendingSavePath);
                // The pending path may point to a file deleted in the meantime; in that case
                // nothing is saved and no toast is shown.
                if (f1.exists()) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    // The file name is the app name with spaces removed, an underscore, a 14-digit
                    // timestamp from year down to second, and ".png"; an app name of "A B" gives
                    // "AB_" followed by those digits.
                    String name = getString(R.string.app_name).replace(" ", "")  + "_" + format.format(new Date(System.currentTimeMillis()));
                    name += ".png";
                    MediaSaver.saveMedia(this,pendingSavePath, getString(R.string.app_name), name, "image/png");
                    Toast.makeText(this, getString(R.string.success_save), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                Toast.makeText(this, getString(R.string.fail_save), Toast.LENGTH_SHORT).show();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is only registered lazily from a row's click handler, so it may never
        // exist.
        if (saveReceiver != null) {
            unregisterReceiver(saveReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.adcard:
                // Tapping the ad card hands control to AdController.
                AdController.open(StringHelper.build("",""));
                break;
        }

    }

    /**
     * Reloads every work from the store on each save broadcast; the adapter reads the works field
     * on every call, so replacing the list and notifying is enough to show the new state.
     */
    public class SaveReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            works = new WorkStore().queryAll();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds one work row; its more button and the mask overlay both route to the same onClick,
     * which tells them apart by view id.
     */
    public class WorkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View moreButton;
        public ImageView thumbnail;
        /**
         * Adapter position captured in bind; every menu and dialog action reads it later, so it
         * must stay in step with the works list.
         */
        public int position;

        public WorkViewHolder(View itemView) {
            super(itemView);
            moreButton = itemView.findViewById(R.id.work_more);
            thumbnail = (ImageView) itemView.findViewById(R.id.img);
            moreButton.setOnClickListener(this);
            itemView.findViewById(R.id.mask).setOnClickListener(this);
        }

        /**
         * The square size is set again on each bind because a recycled view may carry other layout
         * params.
         */
        public void bind(int position) {
            this.position = position;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Width and height both use itemSize, so thumbnails stay square at nearly the full
            // screen width.
            params.width = itemSize;
            params.height = itemSize;
            itemView.setLayoutParams(params);
            imageLoader.displayResized(works.get(position).getImagePath(), thumbnail, 0, 0);
        }

        @Override
        public void onClick(View v) {
            // The more button opens a four-entry popup menu; the mask opens the work itself for
            // colouring.
            switch (v.getId()) {
                case R.id.work_more:
                    MobclickAgent.onEvent(MyWorkActivity.this, "more");
                    View moreView = getLayoutInflater().inflate(R.layout.more_popup_layout, null);
                    final PopupWindow popupWindow = new PopupWindow(moreView,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.more_save:
                                    MobclickAgent.onEvent(MyWorkActivity.this, "popup_save");
                                // The save case has no break and falls into this one, so both
                                // taps share the dialog below; saveNotDel below tells the two
                                // apart by the view id.
                                case R.id.more_delete:
                                    if (v.getId() == R.id.more_delete) {
                                        MobclickAgent.onEvent(MyWorkActivity.this, "popup_delete");
                                    }
                                    // True only for the save entry; it selects the button labels,
                                    // title, message and analytics event for the shared dialog.
                                    boolean saveNotDel = v.getId() == R.id.more_save ? true : false;
                                    MobclickAgent.onEvent(MyWorkActivity.this, saveNotDel?"more_save":"more_delete");
                                    CustomAdDialogView dialog = new CustomAdDialogView(MyWorkActivity.this,(ConstraintLayout) findViewById(R.id.root));
                                    dialog.setHasAD(true);
                                    dialog.setActivity(MyWorkActivity.this);
                                    dialog.setNegativeText(R.string.cancel);
                                    dialog.setPositiveText(saveNotDel?R.string.save:R.string.delete);
                                    dialog.setTitleText(saveNotDel?R.string.save:R.string.delete);
                                    dialog.setMsgText(saveNotDel?R.string.save_confirm:R.string.remove_confirm);
                                    dialog.show();
                                    // Only the positive button acts; the negative button and
                                    // dismissal leave the work untouched.
                                    dialog.setButtonListener((id) -> {
                                        if (id == R.id.dialog_positive ) {
                                            if (saveNotDel) {

                                               // Code 0 saves at once with the same file name rule
                                               // as onRequestPermissionsResult; code 1 stores the
                                               // path so the permission callback can finish the
                                               // save; code 2 reports failure.
                                               int i = ensureStoragePermission(MyWorkActivity.this);
                                               switch (i){
                                                   case 0:
                                                       SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                                                       String name = getString(R.string.app_name).replace(" ", "")  + "_" + format.format(new Date(System.currentTimeMillis()));
                                                       name += ".png";
                                                       MediaSaver.saveMedia(MyWorkActivity.this,works.get(WorkViewHolder.this.position).getImagePath(), getString(R.string.app_name), name, "image/png");
                                                       Toast.makeText(MyWorkActivity.this, getString(R.string.success_save), Toast.LENGTH_SHORT).show();
                                                       break;
                                                   case 1 :
                                                       // permission requested; saved in onRequestPermissionsResult
                                                       pendingSavePath = works.get(WorkViewHolder.this.position).getImagePath();
                                                       break;
                                                   case 2 :
                                                       Toast.makeText(MyWorkActivity.this, getString(R.string.fail_save), Toast.LENGTH_SHORT).show();
                                                       break;
                                               }
                                            } else { // if delete
                                                // Deletes the work at the row's stored position,
                                                // which bind keeps current after earlier removals.
                                                outerActivity().deleteWork(WorkViewHolder.this.position);
                                            }

                                        }
                                    });
                                    break;
                                case R.id.more_new:
                                    MobclickAgent.onEvent(MyWorkActivity.this, "popup_new");
                                    Intent intent = new Intent(MyWorkActivity.this, PaintingActivity.class);
                                    // A new painting of the same source starts in non-colour mode;
                                    // the receiver is registered once, so a later save broadcast
                                    // reloads this list.
                                    intent.putExtra("sId", works.get(position).getSourceId());
                                    intent.putExtra("colorMode", false);
                                    startActivity(intent);
                                    if (saveReceiver == null) {
                                        saveReceiver = new SaveReceiver();
                                        IntentFilter intentFilter = new IntentFilter();
                                        intentFilter.addAction("com.learn_to_draw.save_action");
                                        registerReceiver(saveReceiver, intentFilter);
                                    }
                                    break;
                                case R.id.more_share:
                                    MobclickAgent.onEvent(MyWorkActivity.this, "popup_share");
                                    Intent intent1 = new Intent(MyWorkActivity.this, ShareActivity.class);
                                    intent1.putExtra("imgPath", works.get(position).getImagePath());
                                    startActivity(intent1);
                                    MyWorkActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                    break;
                                default:
                                    break;
                            }
                            // Every menu tap closes the popup, including the save and delete
                            // entries, whose dialog was already shown.
                            popupWindow.dismiss();
                        }
                    };
                    moreView.findViewById(R.id.more_share).setOnClickListener(clickListener);
                    moreView.findViewById(R.id.more_save).setOnClickListener(clickListener);
                    moreView.findViewById(R.id.more_delete).setOnClickListener(clickListener);
                    moreView.findViewById(R.id.more_new).setOnClickListener(clickListener);
                    popupWindow.setOutsideTouchable(true);
                    // The popup gets a background so that, with outside-touchable set, touches
                    // outside it dismiss it.
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    // bottom of the clicked view relative to the content view
                    View rootPopView = MyWorkActivity.this.findViewById(android.R.id.content);
                    // Starts from the button's bottom inside its parent and adds the top of each
                    // ancestor up to the content view; the sum includes the content view's own top
                    // as well.
                    int heightOffset = v.getBottom();
                    View frontView = v;
                    while (frontView != rootPopView) {
                        frontView = (View) frontView.getParent();
                        heightOffset += frontView.getTop();
                    }
                    Point screenPoint = new Point();
                    getWindowManager().getDefaultDisplay().getSize(screenPoint);
                    // Screen height left below the button, compared with the popup's height to
                    // choose whether it drops down or opens upward.
                    int leftSpace = screenPoint.y - heightOffset;
                    // The popup is treated as four 48dp rows tall, one per menu entry.
                    int popupHeight = 4 * getResources().getDimensionPixelSize(R.dimen.dimen_48dp);
                    int popupWidth = getResources().getDimensionPixelSize(R.dimen.popup_width);
                    // With room below, the y offset of minus the button height puts the popup's
                    // top at the button's top; otherwise it moves up by popupHeight so its bottom
                    // meets the button's bottom. Example: 48dp as 144 px gives popupHeight 576;
                    // with only 420 px left below, the popup opens upward.
                    if (leftSpace > popupHeight) {
                        if (screenPoint.x - itemView.getRight() > popupWidth) {
                            popupWindow.showAsDropDown(v, 0, - v.getHeight());
                        } else {
                            popupWindow.showAsDropDown(v, 0, - v.getHeight());
                        }
                    } else {
                        if (screenPoint.x - itemView.getRight() > popupWidth) {
                            popupWindow.showAsDropDown(v, 0, -popupHeight);
                        }else {
                            popupWindow.showAsDropDown(v, 0, -popupHeight);
                        }
                    }
                    break;
                // Tapping the work reopens that saved image for colouring with request code 130,
                // and registers the save receiver once so the list reloads after a save.
                case R.id.mask:
                    Intent intent1 = new Intent(MyWorkActivity.this, PaintingActivity.class);
                    intent1.putExtra("iId", works.get(position).getImageId());
                    intent1.putExtra("colorMode", true);
                    startActivityForResult(intent1, 130);
                    if (saveReceiver == null) {
                        saveReceiver = new SaveReceiver();
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("com.learn_to_draw.save_action");
                        registerReceiver(saveReceiver, intentFilter);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Gives the lambda in the dialog listener a plain reference to the enclosing activity.
         */
        private MyWorkActivity outerActivity() {
            return MyWorkActivity.this;
        }
    }

    // view type 354 is an ad item, 526 a work item
    public class WorkAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return works.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Only the position equal to works.size() gets the ad type; every position below it is
            // a work row.
            if (position == works.size()) {
                return 354;
            } else {
                return 526;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The ad slot has no data to bind; only work rows receive their position.
            if (position != works.size()) {
                ((WorkViewHolder) holder).bind(position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 354:
                    // The ad row is a bare AdvView wrapped in an anonymous holder, since it needs
                    // no bound state.
                    AdvView adView = new AdvView(MyWorkActivity.this);
                    return new RecyclerView.ViewHolder(adView) {
                    };
                case 526:
                    View view = getLayoutInflater().inflate(R.layout.work_item_view, parent, false);
                    // New work rows are created at the square itemSize, which bind applies again
                    // on reuse.
                    RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(itemSize, itemSize);
                    view.setLayoutParams(params);
                    return new WorkViewHolder(view);
                // Any view type other than the two used here yields a null holder.
                default:
                    return null;
            }
        }
    }

    public class SpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Only the first row gets top spacing; a view with no adapter position (-1), such as
            // one being removed, also matches.
            if (position < 1) {
                outRect.top = itemSpacing;
            }
        }
    }

}
