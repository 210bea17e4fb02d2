/*
 * Static functions that take a fullscreen of type c; most follow the shape of Kotlin suspend
 * functions, with a trailing Continuation, and return Unit.INSTANCE at once without suspending or
 * using their arguments. reportViewingImpression and destroyActivity return void, and only
 * reportViewingImpression does any work: it passes token and viewingId to
 * Checks.checkNotNullParameter.
 */
package app.ads;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class FullscreenBridgeKt {
	/**
	 * Returning Unit.INSTANCE instead of a suspension marker tells a Kotlin caller the call has
	 * already completed; message and value are ignored.
	 */
	public static final Object sendMessage(com.draratix.android.sdk.fullscreen.c fullscreen, String message, int value, Continuation<? super Unit> continuation) {
		return Unit.INSTANCE;
	}

	/**
	 * fullscreen and percentage are not checked; only the two strings are.
	 */
	public static final void reportViewingImpression(com.draratix.android.sdk.fullscreen.c fullscreen, float percentage, String token, String viewingId) {
		Checks.checkNotNullParameter(token, "token");
		Checks.checkNotNullParameter(viewingId, "viewingId");
	}

	public static final Object setOrientation(com.draratix.android.sdk.fullscreen.c fullscreen, int orientation, Continuation<? super Unit> continuation) {
		return Unit.INSTANCE;
	}

	public static final Object setCloseButtonVisible(com.draratix.android.sdk.fullscreen.c fullscreen, boolean visible, Continuation<? super Unit> continuation) {
		return Unit.INSTANCE;
	}

	/**
	 * speed is an int and is not range-checked.
	 */
	public static final Object setPlaybackSpeed(com.draratix.android.sdk.fullscreen.c fullscreen, int speed, Continuation<? super Unit> continuation) {
		return Unit.INSTANCE;
	}

	/**
	 * Empty; nothing is released.
	 */
	public static final void destroyActivity(com.draratix.android.sdk.fullscreen.c fullscreen) {
	}

	public static final Object onAppBackground(com.draratix.android.sdk.fullscreen.c fullscreen, Continuation<? super Unit> continuation) {
		return Unit.INSTANCE;
	}

	public static final Object onAppForeground(com.draratix.android.sdk.fullscreen.c fullscreen, Continuation<? super Unit> continuation) {
		return Unit.INSTANCE;
	}

	public static final Object pauseViewing(com.draratix.android.sdk.fullscreen.c fullscreen, Continuation<? super Unit> continuation) {
		return Unit.INSTANCE;
	}

	public static final Object loadUrl(com.draratix.android.sdk.fullscreen.c fullscreen, String url, Continuation<? super Unit> continuation) {
		return Unit.INSTANCE;
	}

	public static final Object resumeViewing(com.draratix.android.sdk.fullscreen.c fullscreen, Continuation<? super Unit> continuation) {
		return Unit.INSTANCE;
	}

	public static final Object setAudioMuted(com.draratix.android.sdk.fullscreen.c fullscreen, boolean muted, Continuation<? super Unit> continuation) {
		return Unit.INSTANCE;
	}
}
