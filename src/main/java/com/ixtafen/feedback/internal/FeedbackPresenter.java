/*
 * Runs the feedback main page: it restores the chosen reason from the shared FeedbackSession,
 * builds scene and subtype buttons, and moves the user between the scene list, the subtype list
 * and the submit layout. Every selection is written straight into the session's shared
 * FeedbackRequestBuilder (cache.request), so whatever was clicked last is what session.submit()
 * sends. Screenshots travel from the session's picker callback to a background executor, which
 * loads or scales and saves the image. They then return to the main thread, where they are
 * appended to the request's attachments and drawn on four fixed cards. init must succeed before
 * any click can arrive, because bindReasons is what attaches the listeners and every handler reads
 * session and cache.
 */
package com.ixtafen.feedback.internal;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixtafen.android.feedback.R;
import com.ixtafen.feedback.view.CheckedButton;

import app.ads.AnimationUtils;
import app.ads.AppUtils;
import app.ads.FeedbackDialog;
import app.ads.FeedbackManager;
import app.ads.FeedbackSession;
import app.ads.FeedbackStore;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FeedbackPresenter implements View.OnClickListener {
    public final FeedbackMainPage page;
    /**
     * Holds one SceneButton per scene of the current reason. The click handlers walk it to keep at
     * most one scene checked and to find whether any scene is checked.
     */
    public final List<SceneButton> subtypeButtons = new ArrayList<>();
    /**
     * Passed to AppUtils.findFirstMatch to choose each button's label from a node's description
     * map.
     */
    public List<String> tags;
    public FeedbackReason reason;
    public FeedbackSession session;
    public FeedbackStore cache;
    /**
     * The running list toggle animation, or null; the animator clears this field itself when it
     * ends or is cancelled.
     */
    public ToggleAnimator animator;

    public FeedbackPresenter(FeedbackMainPage page) {
        this.page = page;
    }

    /**
     * Each early return leaves the page unbound, with no listeners attached and reason possibly
     * null.
     */
    public void init() {
        session = FeedbackManager.getInstance().getSession();
        if (session == null) {
            return;
        }
        cache = session.session;
        // The cached state is an Object array holding the reason, a flag to open the submit
        // layout, and an optional third flag. A differently shaped cache entry would fail these
        // casts with ClassCastException.
        Object[] pageState = (Object[]) session.getCachedPage(FeedbackMainPage.getLayoutRes());
        if (pageState == null) {
            return;
        }
        reason = (FeedbackReason) pageState[0];
        if (reason == null) {
            return;
        }
        tags = session.names;
        bindReasons((boolean) pageState[1]);
        // When the optional third flag is set, the step indicator and the submit layout's back
        // button are hidden, so the user stays on the submit layout.
        if (pageState.length > 2 && ((boolean) pageState[2])) {
            page.getIndicator().setVisibility(View.GONE);
            page.getCustomSubmitLayout().hidePrevAndDivider();
        }
    }

    /**
     * 加载反馈原因<br>
     * 将动态生成场景和子类型选择按钮<br>
     * 并加载自定义反馈的屏幕截图列表<br>
     *
     * @param isSubmitPage 若为true则进入反馈提交界面
     */
    public void bindReasons(boolean isSubmitPage) {
        // Starts the request's feedback type at the reason level; scene and subtype clicks
        // overwrite it later.
        cache.request.setFeedbackType(reason.getId(), reason.isInput());
        FeedbackMainPage.SelectLayout selectLayout = page.getSelectLayout();
        ViewGroup sceneList = selectLayout.sceneList;
        ViewGroup subtypeList = selectLayout.subtypeList;
        // Clearing both lists makes a repeated bind safe, since each SceneButton constructor adds
        // its own view to sceneList.
        sceneList.removeAllViews();
        subtypeList.removeAllViews();
        if (reason == null) {
            return;
        }
        subtypeButtons.clear();
        LayoutInflater inflater = LayoutInflater.from(page.getContext());
        for (FeedbackReason.Scene scene : reason.getScenes()) {
            subtypeButtons.add(new SceneButton(scene, inflater));
        }
        selectLayout.sceneButton.setOnClickListener(this);
        selectLayout.subtypeButton.setOnClickListener(this);
        page.getCustomSubmitLayout().submitButton.setOnClickListener(this);
        page.getCustomSubmitLayout().prevButton.setOnClickListener(this);
        // All four cards share this presenter as listener, and onClick tells them apart by view
        // id.
        for (FeedbackMainPage.ScreenshotCard shotCard : page.getCustomSubmitLayout().shotCards) {
            shotCard.container.setOnClickListener(this);
        }
        // Draws the cards from the attachments already stored in the shared request, which matters
        // when returning to a restored page.
        refreshScreenshots();
        if (isSubmitPage) {
            showSubmitLayout();
        }
    }

    /**
     * 刷新添加或移除屏幕截图后的列表
     */
    public final void refreshScreenshots() {
        List<FeedbackRequestBuilder.FeedbackAttachment> attachments = cache.request.getAttachments();
        // Card i shows attachment i while i is less than the list size, the card at exactly that
        // size shows the add button, and later cards are hidden. For example, with two
        // attachments, cards 0 and 1 show images, card 2 offers add and card 3 hides; with four
        // attachments no add button appears. A missing bitmap is read from disk on this thread,
        // and a failed read passes null to showImage.
        int index = -1;
        for (FeedbackMainPage.ScreenshotCard shotCard : page.getCustomSubmitLayout().shotCards) {
            index++;
            final int size = attachments.size();
            if (size > index) {
                final String name = attachments.get(index).name;
                Bitmap bitmap = cache.bitmapCache.get(name);
                if (bitmap == null) {
                    try {
                        bitmap = AppUtils.loadImage(page.getContext(), name);
                        if (bitmap != null) {
                            cache.bitmapCache.put(name, bitmap);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                shotCard.showImage(bitmap, v -> onRemoveClick(name, v));
            } else if (size == index) {
                shotCard.showAddButton();
            } else {
                shotCard.hide();
            }
        }
    }

    /**
     * 在场景列表和子类型列表之间切换
     */
    public void switchLayout(boolean showScenes) {
        // Cancelling fires the old animator's cancel callback, which nulls the field. The new
        // animator is only assigned afterwards, so that callback cannot wipe it out.
        if (animator != null) {
            animator.cancel();
        }
        FeedbackMainPage.SelectLayout selectLayout = page.getSelectLayout();
        (animator = new ToggleAnimator(showScenes)).start();
        // The subtype tab can start INVISIBLE, and the first switch reveals it for good.
        if (selectLayout.subtypeButton.getVisibility() == View.INVISIBLE) {
            selectLayout.subtypeButton.setVisibility(View.VISIBLE);
        }
        // Exactly one of the two indicators stays visible, and it is always the one opposite the
        // list being expanded.
        if (showScenes) {
            selectLayout.sceneIndicator.setVisibility(View.INVISIBLE);
            selectLayout.subtypeIndicator.setVisibility(View.VISIBLE);
        } else {
            selectLayout.sceneIndicator.setVisibility(View.VISIBLE);
            selectLayout.subtypeIndicator.setVisibility(View.INVISIBLE);
        }
    }

    public final void showSelectLayout() {
        // The select and submit layouts are swapped with 200 ms transitions. showSelectLayout
        // plays reversed versions of the transitions that showSubmitLayout runs.
        page.getIndicator().setCurrentState(1);
        AnimationUtils.reverseTransition(page.getCustomSubmitLayout().root, (short) 2, 200);
        AnimationUtils.reverseTransition(page.getSelectLayout().root, (short) 1, 200);
    }

    public final void showSubmitLayout() {
        page.getIndicator().setCurrentState(2);
        AnimationUtils.transition(page.getSelectLayout().root, (short) 3, 200);
        AnimationUtils.transition(page.getCustomSubmitLayout().root, (short) 1, 200);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // The scene tab only acts when the scene list is collapsed, which avoids restarting the
        // animation on a list that is already open.
        if (id == R.id.feedback_scene_button) {
            if (page.getSelectLayout().sceneList.getVisibility() == View.GONE) {
                switchLayout(true);
            }
        } else if (id == R.id.feedback_subtype_button) {
            // The subtype list opens only if a scene is checked. SceneButton's click handler
            // leaves at most one checked, so this normally switches once.
            if (page.getSelectLayout().sceneList.getVisibility() == View.VISIBLE) {
                for (SceneButton subtypeButton : subtypeButtons) {
                    if (subtypeButton.button.isChecked()) {
                        switchLayout(false);
                    }
                }
            }
        } else if (id == R.id.feedback_submit) {
            FeedbackMainPage.CustomSubmitLayout customSubmitLayout = page.getCustomSubmitLayout();
            String text = customSubmitLayout.userInput.getText().toString();
            final boolean isValid = customSubmitLayout.isValid();
            // An empty description only shows a toast. When the text is present but isValid is
            // false, nothing happens here.
            if (text.isEmpty()) {
                Toast.makeText(page.getContext(), R.string.feedback_description_empty, Toast.LENGTH_SHORT).show();
            } else if (isValid) {
                final String contact = customSubmitLayout.contact.getText().toString();
                // An empty contact field is stored as null rather than "".
                cache.request.setContact(contact.isEmpty() ? null : contact);
                cache.request.setDescription(text);
                session.submit();
            }
        } else if (id == R.id.feedback_prev) {
            showSelectLayout();
        } else if (id == R.id.feedback_shot_card_1) {
            // Each card id maps to a fixed index from 0 to 3, which is also the attachment
            // position the card is meant to fill.
            pickScreenshot(page.getCustomSubmitLayout().shotCards[0], 0);
        } else if (id == R.id.feedback_shot_card_2) {
            pickScreenshot(page.getCustomSubmitLayout().shotCards[1], 1);
        } else if (id == R.id.feedback_shot_card_3) {
            pickScreenshot(page.getCustomSubmitLayout().shotCards[2], 2);
        } else if (id == R.id.feedback_shot_card_4) {
            pickScreenshot(page.getCustomSubmitLayout().shotCards[3], 3);
        }
    }

    public final void pickScreenshot(FeedbackMainPage.ScreenshotCard shotCard, int index) {
        final Context context = page.getContext();
        // The first callback receives the picked Uri and the second runs on a permission denial.
        // The context is captured before picking starts.
        session.callbacks.pick(
                uri -> importScreenshot(context, shotCard, index, uri),
                () -> showPermissionDenied(context)
        );
    }

    private void importScreenshot(Context context, FeedbackMainPage.ScreenshotCard shotCard, int index, Uri uri) {
        if (uri == null) {
            return;
        }
        // The name comes from the MD5 of the uri string. The same picked uri therefore always
        // gives the same name, which also serves as the bitmap cache key, so the loop below drops
        // a repeat pick.
        String name = AppUtils.md5Hex(uri.toString().getBytes(StandardCharsets.UTF_8)) + ".png";
        for (FeedbackRequestBuilder.FeedbackAttachment attachment : cache.request.getAttachments()) {
            if (attachment.name.equals(name)) {
                return;
            }
        }
        // Decoding and scaling happen on the executor, away from the main thread.
        cache.executor.execute(() -> loadScreenshot(name, context, shotCard, index, uri));
    }

    /**
     * Runs on the executor. It tries the memory cache first, then a file previously saved under
     * this name. Only if both fail does it scale the picked uri into a new file, and passing null
     * as dstFile tells addScreenshot that no new file was written.
     */
    private void loadScreenshot(String name, Context context, FeedbackMainPage.ScreenshotCard shotCard, int index, Uri uri) {
        Bitmap bitmap = cache.bitmapCache.get(name);
        try {
            if (bitmap == null) {
                bitmap = AppUtils.loadImage(context, name);
            }
            if (bitmap != null) {
                addScreenshot(shotCard, bitmap, name, index, null);
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            final File file = AppUtils.getImageFile(context, name, true);
            bitmap = AppUtils.saveScaledImage(context, uri, file);
            if (bitmap != null) {
                addScreenshot(shotCard, bitmap, name, index, file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void showPermissionDenied(Context context) {
        Toast.makeText(context, R.string.feedback_permission_denied, Toast.LENGTH_SHORT).show();
    }

    /**
     * 在UI线程中显示屏幕截图并生成请求附件
     */
    public final void addScreenshot(FeedbackMainPage.ScreenshotCard shotCard, final Bitmap bitmap, final String name, final int index, File dstFile) {
        cache.bitmapCache.remove(name);
        cache.bitmapCache.put(name, bitmap);
        final FeedbackMainPage.ScreenshotCard nextCard;
        // Index 3 is the last card, so it has no next card to offer the add button on.
        if (index < 3) {
            nextCard = page.getCustomSubmitLayout().shotCards[index + 1];
        } else {
            nextCard = null;
        }
        // The attachment list and the views are both changed on the main thread.
        File attachmentFile;
        // A file written for this pick is marked with deleteOnExit, while an existing image file
        // is looked up again by name.
        if (dstFile != null) {
            attachmentFile = dstFile;
            dstFile.deleteOnExit();
        } else {
            attachmentFile = AppUtils.getImageFile(shotCard.imageView.getContext(), name, false);
        }
        FeedbackRequestBuilder.FeedbackAttachment attachment = new FeedbackRequestBuilder.FeedbackAttachment(name, attachmentFile);
        cache.executor.runOnMainThread(() -> {
            // The duplicate check is repeated here because two background loads of the same uri
            // can both pass the earlier check before either is added.
            final List<FeedbackRequestBuilder.FeedbackAttachment> attachments = cache.request.getAttachments();
            for (FeedbackRequestBuilder.FeedbackAttachment existing : attachments) {
                if (existing.name.equals(name)) {
                    return;
                }
            }
            attachments.add(attachment);
            // If the attachment lands at the tapped card's index, only that card and the next one
            // are updated. Otherwise every card is redrawn in list order; for example, if card 2
            // was tapped but a removal meanwhile left one attachment, the new one lands at
            // position 1.
            if (attachments.size() - 1 == index) {
                showScreenshot(shotCard, bitmap, name, nextCard);
            } else {
                refreshScreenshots();
            }
        });
    }

    /**
     * 将截图绑定到{@link ImageView} 并为移除按钮设置监听器
     *
     * @param shotCard 要绑定截图的截图卡片
     * @param bitmap   截图的{@link Bitmap}
     * @param name     要删除的截图名称
     * @param nextCard 将显示添加按钮的截图卡片，若为null则不显示
     */
    private void showScreenshot(FeedbackMainPage.ScreenshotCard shotCard, Bitmap bitmap, final String name, FeedbackMainPage.ScreenshotCard nextCard) {
        // Updates only the two affected cards, unlike refreshScreenshots, which redraws all four.
        shotCard.showImage(bitmap, v -> onRemoveShotClick(name, v));
        if (nextCard != null) {
            nextCard.showAddButton();
        }
    }

    /**
     * Both remove handlers ignore the clicked view and remove by name.
     */
    private void onRemoveClick(final String name, View view) {
        removeScreenshot(name);
    }

    private void onRemoveShotClick(final String name, View view) {
        removeScreenshot(name);
    }

    /**
     * Removes only the first attachment with that name and leaves its bitmap in bitmapCache, so
     * re-adding it can reuse the bitmap. The full redraw then shifts the later images down by one;
     * for example, removing the middle of three moves the third to card 1 and puts the add button
     * on card 2.
     */
    public final void removeScreenshot(final String name) {
        final List<FeedbackRequestBuilder.FeedbackAttachment> attachments = cache.request.getAttachments();
        for (Iterator<FeedbackRequestBuilder.FeedbackAttachment> attachmentIterator = attachments.iterator(); attachmentIterator.hasNext(); ) {
            FeedbackRequestBuilder.FeedbackAttachment attachment = attachmentIterator.next();
            if (attachment.name.equals(name)) {
                attachmentIterator.remove();
                break;
            }
        }
        refreshScreenshots();
    }

    /**
     * Over 200 ms, the list being shown grows from zero to its natural height while the other list
     * shrinks from its natural height to zero.
     */
    public final class ToggleAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
        public final View showView;
        public final View hideView;
        public final float showHeight;
        public final float hideHeight;

        public ToggleAnimator(boolean showScenes) {
            FeedbackMainPage.SelectLayout selectLayout = page.getSelectLayout();
            showView = showScenes ? selectLayout.sceneList : selectLayout.subtypeList;
            hideView = !showScenes ? selectLayout.sceneList : selectLayout.subtypeList;
            // The incoming list is made visible up front so that it takes part in layout while it
            // grows.
            showView.setVisibility(View.VISIBLE);
            // Both lists are measured at the root's exact width with unbounded height. This gives
            // their natural content height whatever explicit height an earlier animation left in
            // their layout params.
            final int widthSpec = View.MeasureSpec.makeMeasureSpec(selectLayout.root.getWidth(), View.MeasureSpec.EXACTLY);
            final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            showView.measure(widthSpec, heightSpec);
            showHeight = showView.getMeasuredHeight();
            hideView.measure(widthSpec, heightSpec);
            hideHeight = hideView.getMeasuredHeight();
            addUpdateListener(this);
            addListener(this);
            setDuration(200);
            setFloatValues(0, 1);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float animatedValue = (float) animation.getAnimatedValue();
            final ViewGroup.LayoutParams params = showView.getLayoutParams();
            // For example, with showHeight 300, hideHeight 200 and a fraction of 0.25, the lists
            // get 75 px and 150 px.
            params.height = (int) (showHeight * animatedValue);
            showView.setLayoutParams(params);
            final ViewGroup.LayoutParams hideLayoutParams = hideView.getLayoutParams();
            hideLayoutParams.height = (int) (hideHeight * (1 - animatedValue));
            hideView.setLayoutParams(hideLayoutParams);
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Cancel and end both collapse hideView and restore only its height to WRAP_CONTENT;
            // showView keeps the last explicit height it was given.
            animator = null;
            // Restore wrap-content height
            hideView.setVisibility(View.GONE);
            final ViewGroup.LayoutParams hideLayoutParams = hideView.getLayoutParams();
            hideLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            hideView.setLayoutParams(hideLayoutParams);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            animator = null;
            // Restore wrap-content height
            hideView.setVisibility(View.GONE);
            final ViewGroup.LayoutParams hideLayoutParams = hideView.getLayoutParams();
            hideLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            hideView.setLayoutParams(hideLayoutParams);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * A checkable button for one scene. It is inflated into sceneList and added there at once, and
     * its label is chosen from the scene's descriptions.
     */
    public final class SceneButton implements View.OnClickListener {
        public final FeedbackReason.Scene scene;
        public final LayoutInflater inflater;
        public final CheckedButton button;

        public SceneButton(FeedbackReason.Scene scene, LayoutInflater inflater) {
            this.scene = scene;
            this.inflater = inflater;
            this.button = (CheckedButton) inflater.inflate(R.layout.feedback_check_button, page.getSelectLayout().sceneList, false);
            page.getSelectLayout().sceneList.addView(button);
            button.setOnClickListener(this);
            button.setText(AppUtils.findFirstMatch(tags, scene.getDescriptions()));
        }

        @Override
        public void onClick(View v) {
            // The checked state is read before it is forced on, so a repeat click can be told
            // apart from a change of scene.
            final boolean isSelected = button.isChecked();
            button.setChecked(true);
            for (SceneButton subtypeButton : subtypeButtons) {
                if (subtypeButton != this) {
                    subtypeButton.button.setChecked(false);
                }
            }
            cache.request.setFeedbackType(scene.getId(), scene.isInput());
            // Input scenes skip subtypes. The button unchecks itself again, so the subtype tab
            // will not open for it, and the submit layout is shown.
            if (scene.isInput()) {
                button.setChecked(false);
                showSubmitLayout();
                return;
            }
            final LinearLayout subtypeList = page.getSelectLayout().subtypeList;
            // When scene is switched, create new subtype buttons
            if (!isSelected) {
                subtypeList.removeAllViews();
                for (FeedbackReason.Subtype subtype : scene.getSubtypes()) {
                    // Each SubtypeButton adds its own view and listener, so the instance need not
                    // be kept.
                    new SubtypeButton(scene, subtype, inflater);
                }
                // Switch to the subtype list once the new buttons are laid out
                subtypeList.post(SceneButton.this::collapseLayout);
            } else {
                // Scene already selected: show the subtype list again
                switchLayout(false);
            }
        }

        /**
         * Method reference target for the post call above.
         */
        private void collapseLayout() {
            switchLayout(false);
        }

    }

    /**
     * A button for one subtype of the current scene. It adds its own view to subtypeList and does
     * not keep a reference to it.
     */
    public final class SubtypeButton implements View.OnClickListener {
        public final FeedbackReason.Subtype subtype;
        public final FeedbackReason.Scene scene;

        public SubtypeButton(FeedbackReason.Scene scene, FeedbackReason.Subtype subtype, LayoutInflater inflater) {
            this.subtype = subtype;
            this.scene = scene;
            final CheckedButton button = (CheckedButton) inflater.inflate(R.layout.feedback_check_button, page.getSelectLayout().subtypeList, false);
            page.getSelectLayout().subtypeList.addView(button);
            button.setOnClickListener(this);
            button.setText(AppUtils.findFirstMatch(tags, subtype.getDescriptions()));
        }

        @Override
        public void onClick(View v) {
            final FeedbackRequestBuilder request = cache.request;
            // The request's feedback type now becomes the subtype id, replacing the scene id.
            request.setFeedbackType(subtype.getId(), subtype.isInput());
            boolean submitWithoutSubject = false;
            final String subjectId = subtype.getId();
            // This one fixed id prepares the session and opens a FeedbackDialog instead of
            // submitting; it is the same id FeedbackReason.hasDialogId checks.
            if ("xd45kd8jfn661jqa".equals(subjectId)) {
                session.prepare();
                FeedbackDialog dialog = new FeedbackDialog(page.getContext(), session, cache.allowDetails);
                dialog.show();
                return;
            } else if (subtype.isInput() || scene.opensSubmitPage()) {
                showSubmitLayout();
            } else {
                submitWithoutSubject = true;
            }
            if (submitWithoutSubject) {
                // No input needed: submit directly
                session.submit();
            }
        }
    }
}
