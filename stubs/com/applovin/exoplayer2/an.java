// Stand-in for a class of the media player AppLovin bundles in its SDK (obfuscated name); only what the app.ads fragments call.
package com.applovin.exoplayer2;

public interface an {
    final class a_2 {
    }

    final class e_2 {
    }
}
