/*
 * Shows a modal overlay dialog inside a given ConstraintLayout rather than in a separate window. A
 * caller builds it with the two-argument constructor, sets string resource ids and listeners, then
 * calls show. Show inflates the dialog layout, centres it over a dimmed full-size backdrop, fills
 * in the texts and fades the overlay in. A button click, a dismiss call or a press outside the
 * content all run fadeOutAndRemove, which fades to transparent, detaches the overlay from
 * parentLayout and then notifies the dismiss listener. The fadingOut flag keeps that teardown to a
 * single run per show.
 */
package com.fennolor.learn_to_draw.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.TouchUtil;

import com.fennolor.Learn.to.draw.animal.R;

public class CustomAdDialogView extends ConstraintLayout implements View.OnClickListener {
    public Context context;
    public View contentView;
    public ButtonClickListener buttonListener;
    public DismissListener dismissListener;
    public ConstraintLayout parentLayout;
    /**
     * These text fields hold string resource ids; zero means unset, and show then leaves the
     * matching view untouched.
     */
    public int positiveText;
    public int negativeText;
    public int titleText;
    public int msgText;

    public boolean hasAD;

    /**
     * Set on the first fade-out request, so later clicks or touches during the animation start
     * neither a second fade nor a second removal; show clears it again.
     */
    private boolean fadingOut;

    public Activity activity;

    /**
     * initView runs inside the chained constructor before these assignments, so context and
     * parentLayout exist only afterwards; show needs both, and a null parentLayout makes it throw.
     */
    public CustomAdDialogView(Context context, ConstraintLayout parentLayout) {
        this(context, (AttributeSet) null);
        this.parentLayout = parentLayout;
        this.context = context;
    }

    public CustomAdDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomAdDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Constraining all four sides to this view's own id, which ConstraintLayout treats as the
     * parent, centres the wrap-content view in the overlay.
     */
    public void attachContent(View view) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topToTop = this.getId();
        layoutParams.bottomToBottom = this.getId();
        layoutParams.leftToLeft = this.getId();
        layoutParams.rightToRight = this.getId();
        view.setLayoutParams(layoutParams);    // Set the LayoutParams of the content view
        this.contentView = view;
        addView(this.contentView);
    }

    public void fadeOutAndRemove() {
        if (fadingOut) {
            return;
        }
        fadingOut = true;
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        fadeOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal goes through parentLayout rather than getParent; an exception here is
                // only printed, and the dismiss listener is still called.
                try {
                    getParentLayout(CustomAdDialogView.this).removeView(CustomAdDialogView.this); // Remove the current view from its parent
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        fadeOut.start();
    }

    public final void initView() {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(layoutParams);
        // 0xaa000000 is ARGB black with alpha 0xaa, about two-thirds opaque, which dims whatever
        // lies beneath the overlay.
        this.setBackgroundColor(0xaa000000);
        this.setId(R.id.custom_ad_dialog_view);
    }

    public void dismiss() {
        fadeOutAndRemove();
    }

    public CustomAdDialogView setButtonListener(ButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
        return this;
    }

    public void show() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_dialog, null);
         // If attaching or resizing fails, show returns before the overlay is added, so nothing
         // appears and no listener ever runs.
         try {
            attachContent(view); // Attach the dialog content to the view
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            // This width replaces the WRAP_CONTENT set in attachContent, while the height stays
            // wrap-content.
            params.width = getResources().getDimensionPixelSize(R.dimen.dialog_width);
            view.setLayoutParams(params);
        }catch (Exception e){
             return;
         }
        // The negative button is set up only when a positive text is also set; a negative text on
        // its own is ignored.
        if (positiveText != 0) {

            TextView tvNegative = findViewById(R.id.dialog_negative);
            TextView tvPositive = findViewById(R.id.dialog_positive);
            tvPositive.setOnClickListener(this);
            tvPositive.setText(positiveText);
            if (negativeText != 0) {
                tvNegative.setVisibility(View.VISIBLE);
                tvNegative.setOnClickListener(this);
                tvNegative.setText(negativeText);
            }
        }
        if (titleText != 0) {
            TextView tvTitle = findViewById(com.bytedance.R.id.title);
            tvTitle.setText(titleText);
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (msgText != 0) {
            TextView tvMsg = findViewById(R.id.msg);
            tvMsg.setText(msgText);
            tvMsg.setVisibility(View.VISIBLE);
        }

        // Add this dialog view to the parent layout
        fadingOut = false;
        parentLayout.addView(this);

        // Start the fade-in animation
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        // Alpha starts at 0 here, so the overlay appears from fully transparent each time show
        // runs.
        fadeIn.start();
    }

    @Override
    public void onClick(View view) {
        // The listener receives the clicked view's id, for example R.id.dialog_positive, and the
        // dialog closes afterwards whatever the listener does.
        if (buttonListener != null) {
            buttonListener.onDialogButtonClick(view.getId());
        }
        fadeOutAndRemove();
    }

    public interface ButtonClickListener {
        void onDialogButtonClick(int viewId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every ACTION_DOWN is consumed whether it lands inside or outside the content, so presses
        // never reach views beneath the overlay; other actions fall through to the default
        // handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A touch outside the content closes the dialog
            if (!TouchUtil.isTouchInView(contentView, event)) {
                fadeOutAndRemove();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public interface DismissListener {
        void onDismiss();
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
    }

    public void setHasAD(boolean hasAD) {
        this.hasAD = hasAD;
    }

    /**
     * Static accessor used by the fade-out listener to find the layout it removes this view from.
     */
    public static ConstraintLayout getParentLayout(CustomAdDialogView customAdDialogView) {
        return customAdDialogView.parentLayout;
    }

    public void setMsgText(int msgText) {
        this.msgText = msgText;
    }

    public void setNegativeText(int negativeText) {
        this.negativeText = negativeText;
    }

    public void setOnDismissListener(DismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

    public void setPositiveText(int positiveText) {
        this.positiveText = positiveText;
    }

    public void setTitleText(int titleText) {
        this.titleText = titleText;
    }
}
