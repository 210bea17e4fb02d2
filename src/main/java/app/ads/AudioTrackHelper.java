/*
 * Sets offloaded playback on an AudioTrack builder and returns that builder for chaining.
 */
package app.ads;

import android.media.AudioTrack;

public final class AudioTrackHelper {
    public static AudioTrack.Builder withOffloadedPlayback(AudioTrack.Builder b, boolean offload) {
        return b.setOffloadedPlayback(offload);
    }
}
