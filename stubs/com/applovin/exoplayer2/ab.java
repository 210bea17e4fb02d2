// Stand-in for a class of the media player AppLovin bundles in its SDK (obfuscated name); only what the app.ads fragments call.
package com.applovin.exoplayer2;

public class ab {
}
