/*
 * Static wrappers around four MediaPlayer calls under the "bolts" label. Start, stop and
 * setDataSource also pass the player to CreativeInfoManager, while setSurface only logs. Logging
 * and reporting sit inside try/catch blocks that swallow Exception, so trouble there does not
 * block playback. The real MediaPlayer call comes last, outside the try, so its own exceptions
 * still reach the caller.
 */
package com.safedk.android.internal.partials;

import android.media.MediaPlayer;
import android.view.Surface;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.FileDescriptor;
import java.io.IOException;

public class BoltsVideoBridge {

    public static void MediaPlayerStart(MediaPlayer targetInstance) throws IllegalStateException {
        Logger.d("BoltsVideo|SafeDK: Partial-Video> Lcom/safedk/android/internal/partials/BoltsVideoBridge;->MediaPlayerStart(Landroid/media/MediaPlayer;)V");

        try {
            Logger.d("VideoBridge", "MediaPlayerStart: " + targetInstance);
            // The report is made before start(), so it happens even if start() then throws
            // IllegalStateException.
            CreativeInfoManager.a("bolts", targetInstance);
        } catch (Exception e) {
            Logger.d("VideoBridge", "exception in MediaPlayerStart: " + e.getMessage());
        }

        targetInstance.start();
    }

    public static void MediaPlayerStop(MediaPlayer targetInstance) throws IllegalStateException {
        Logger.d("BoltsVideo|SafeDK: Partial-Video> Lcom/safedk/android/internal/partials/BoltsVideoBridge;->MediaPlayerStop(Landroid/media/MediaPlayer;)V");

        try {
            Logger.d("VideoBridge", "MediaPlayerStop: " + targetInstance);
            // Completion is signalled by stop() being called rather than by playback reaching its
            // end, and it is sent before the player actually stops.
            CreativeInfoManager.onVideoCompleted("bolts", targetInstance);
        } catch (Exception e) {
            Logger.d("VideoBridge", "exception in MediaPlayerStop: " + e.getMessage());
        }

        targetInstance.stop();
    }

    public static void MediaPlayerSetDataSource(MediaPlayer targetInstance, FileDescriptor fd, long offset, long length) throws IOException, IllegalArgumentException, IllegalStateException {
        Logger.d("BoltsVideo|SafeDK: Partial-Video> Lcom/safedk/android/internal/partials/BoltsVideoBridge;->MediaPlayerSetDataSource(Landroid/media/MediaPlayer;Ljava/io/FileDescriptor;JJ)V");

        try {
            Logger.d("VideoBridge", "MediaPlayerSetDataSource2: player " + targetInstance + ", fd " + fd);
            // Only the descriptor is reported; offset and length go to setDataSource alone, so the
            // report does not record which slice of the file is played.
            CreativeInfoManager.a("bolts", targetInstance, fd);
        } catch (Exception e) {
            Logger.d("VideoBridge", "exception in MediaPlayerSetDataSource: " + e.getMessage());
        }

        targetInstance.setDataSource(fd, offset, length);
    }

    public static void MediaPlayerSetSurface(MediaPlayer targetInstance, Surface surface) {
        Logger.d("BoltsVideo|SafeDK: Partial-Video> Lcom/safedk/android/internal/partials/BoltsVideoBridge;->MediaPlayerSetSurface(Landroid/media/MediaPlayer;Landroid/view/Surface;)V");

        try {
            Logger.d("VideoBridge", "MediaPlayerSetSurface: player " + targetInstance+ ", surface " + surface);
        } catch (Exception e) {
            Logger.d("VideoBridge", "exception in MediaPlayerSetSurface: " + e.getMessage());
        }

        // Nothing about the surface is reported, and this call is not wrapped in a try.
        targetInstance.setSurface(surface);
    }
}
