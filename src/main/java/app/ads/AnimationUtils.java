package app.ads;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Page transitions of the feedback dialog. Kind 1 brings a view in, kind 2 takes it out towards
 * the end side and kind 3 towards the start side. A transition moves forwards (in from the end
 * side); a reverse transition moves backwards (in from the start side).
 */
public final class AnimationUtils {
    public static final short IN = 1;
    public static final short OUT_END = 2;
    public static final short OUT_START = 3;

    private AnimationUtils() {
    }

    public static void animateIn(@NonNull View view, short kind, int duration) {
        move(view, kind, duration, false, null);
    }

    public static void animateOut(@NonNull View view, short kind, int duration, @Nullable Runnable endAction) {
        move(view, kind, duration, false, endAction);
    }

    public static void transition(@NonNull View view, short kind, int duration) {
        move(view, kind, duration, false, null);
    }

    public static void reverseTransition(@NonNull View view, short kind, int duration) {
        move(view, kind, duration, true, null);
    }

    private static void move(View view, short kind, int duration, boolean reverse, @Nullable Runnable endAction) {
        float width = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        view.animate().cancel();
        if (kind == IN) {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(0f);
            view.setTranslationX(reverse ? -width / 3 : width / 3);
            android.view.ViewPropertyAnimator animator = view.animate().alpha(1f).translationX(0f).setDuration(duration);
            if (endAction != null) {
                animator.withEndAction(endAction);
            }
            animator.start();
        } else {
            float to = kind == OUT_START ? -width / 3 : width / 3;
            view.animate().alpha(0f).translationX(to).setDuration(duration).withEndAction(() -> {
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
                view.setTranslationX(0f);
                if (endAction != null) {
                    endAction.run();
                }
            }).start();
        }
    }
}
