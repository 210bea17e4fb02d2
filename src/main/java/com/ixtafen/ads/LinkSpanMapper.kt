package com.ixtafen.ads

import android.os.SystemClock
import android.text.style.URLSpan
import android.view.View

/**
 * Replaces each link span in the policy text so a click opens the in-app policy dialog.
 */
internal object LinkSpanMapper : (URLSpan) -> URLSpan {
    private class TrackedUrlSpan(private val original: URLSpan, url: String?) : URLSpan(url) {
        private var lastClickTime: Long = 0

        // Opens the policy dialog instead of the link, ignoring clicks within 500 ms of the last one
        override fun onClick(widget: View) {
            if (SystemClock.elapsedRealtime() - lastClickTime > 500) {
                // pi is true when the link URL contains "private"; the builder then gets 1,
                // otherwise 2.
                showPolicyDialog(widget.context, original.url.contains("private"))
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }

    override fun invoke(it: URLSpan): URLSpan {
        return TrackedUrlSpan(it, it.url)
    }
}
