/*
 * Static no-op handlers for time, duration, error and idle events. Each takes a listener and
 * ignores it along with every argument.
 */
package app.ads;

/**
 * 播放器事件回调的默认空实现
 */
public final class PlayerEventCallbacks {
    public static void onTimeUpdate(com.applovin.exoplayer2.b.h.c listener, long time) {}

    public static void onDurationUpdate(com.applovin.exoplayer2.b.h.c listener, long time) {}

    public static void onError(com.applovin.exoplayer2.b.h.c listener, Exception error) {}

    public static void onIdle(com.applovin.exoplayer2.b.h.c listener) {}
}
