/*
 * Handles the end of video playback for a view controller. It writes a debug log line and reports
 * the finished player to CreativeInfoManager under the name "bolts". Only after that does it pass
 * the controller and player to the controller's static method a.
 */
package app.ads;

import android.media.MediaPlayer;

import com.draratix.android.sdk.activity.DraraTixVastViewController;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final DraraTixVastViewController controller;

    public VideoCompletionListener(DraraTixVastViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        Logger.d("Bolts|SafeDK: Execution> Le/w/zn0;->onCompletion(Landroid/media/MediaPlayer;)V");
        CreativeInfoManager.onVideoCompleted("bolts", player);
        handleCompletion(player);
    }

    public void handleCompletion(MediaPlayer player) {
        DraraTixVastViewController.a(this.controller, player);
    }
}
