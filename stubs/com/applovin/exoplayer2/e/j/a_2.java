// Stand-in for a class of the media player AppLovin bundles in its SDK (obfuscated name); only what the app.ads fragments call.
package com.applovin.exoplayer2.e.j;

/** An extractor; {@link #a()} makes a new one, as its factory. */
public final class a_2 implements com.applovin.exoplayer2.e.h_2 {
    public static com.applovin.exoplayer2.e.h_2[] a() {
        return new com.applovin.exoplayer2.e.h_2[] {new a_2()};
    }
}
