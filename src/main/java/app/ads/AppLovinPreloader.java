package app.ads;

public final class AppLovinPreloader {
    // Reading the static field forces the class to be loaded and initialized
    static {
        com.applovin.exoplayer2.d.h.a_2 instance = com.applovin.exoplayer2.d.h.a_2.tk;
    }

    /**
     * Empty on purpose: calling it only triggers the static initializer above.
     */
    public static void preload() {
    }
}
