package app.ads;

import android.animation.Animator;

/**
 * An animator listener whose methods do nothing; callers override the ones they need.
 */
public abstract class AnimatorCallbacks implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
