// Stand-in for a class of the media player AppLovin bundles in its SDK (obfuscated name); only what the app.ads fragments call.
package com.applovin.exoplayer2.e;

import android.net.Uri;

import java.util.Map;

/** Makes the extractors for a media source. */
public interface l {
    h_2[] createExtractors();

    h_2[] a(Uri uri, Map map);
}
