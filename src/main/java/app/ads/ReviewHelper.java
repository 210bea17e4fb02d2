/*
 * Starts the in-app review through reflection. It creates the review manager, requests a review
 * flow, and attaches a proxy completion listener. When the request succeeds, the listener launches
 * the flow with the review info it got back. Any reflective failure during setup, such as missing
 * classes, falls back to opening the Play store.
 */
package app.ads;

import android.app.Activity;

import java.lang.reflect.Method;

/**
 * Starts Play's in-app review. The rate dialog calls it only when the Play Core review classes
 * are on the class path, so they are reached by name.
 */
public final class ReviewHelper {
    private ReviewHelper() {
    }

    public static void launchReview(Activity activity) {
        try {
            Object manager = Class.forName("com.google.android.play.core.review.ReviewManagerFactory")
                    .getMethod("create", android.content.Context.class).invoke(null, activity);
            Object request = manager.getClass().getMethod("requestReviewFlow").invoke(manager);
            Class<?> listenerType = Class.forName("com.google.android.play.core.tasks.OnCompleteListener");
            // A dynamic proxy implements the completion-listener interface without compiling
            // against it. Its handler treats args[0] as the finished task.
            Object listener = java.lang.reflect.Proxy.newProxyInstance(listenerType.getClassLoader(),
                    new Class<?>[]{listenerType}, (proxy, method, args) -> {
                        Object task = args[0];
                        if ((Boolean) task.getClass().getMethod("isSuccessful").invoke(task)) {
                            Object info = task.getClass().getMethod("getResult").invoke(task);
                            // Matches launchReviewFlow by name instead of by exact parameter
                            // types, and calls each public method with that name.
                            for (Method m : manager.getClass().getMethods()) {
                                if (m.getName().equals("launchReviewFlow")) m.invoke(manager, activity, info);
                            }
                        }
                        return null;
                    });
            request.getClass().getMethod("addOnCompleteListener", listenerType).invoke(request, listener);
        } catch (ReflectiveOperationException e) {
            // Only failures during setup reach this fallback. The proxy handler runs later,
            // outside this try.
            DepUtils.openGooglePlay(activity);
        }
    }
}
