/*
 * Both static methods take a player and a flag and return without acting on either.
 */
package app.ads;

public final class PlayerVolumeHelper {
    public static void setPlayerMuted(com.applovin.exoplayer2.q.a_2 player, boolean muted) {
    }

    public static void setPlayerPaused(com.applovin.exoplayer2.q.a_2 player, boolean paused) {
    }
}
