// Stand-in for the Draratix ad SDK's VAST video controller (obfuscated member a): a finished video is
// recorded as completed.
package com.draratix.android.sdk.activity;

import android.media.MediaPlayer;

public class DraraTixVastViewController {
    private boolean videoCompleted;

    /** The player finished the ad video. */
    public static void a(DraraTixVastViewController controller, MediaPlayer player) {
        controller.videoCompleted = true;
    }
}
