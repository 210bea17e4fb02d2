package app.ads;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.l;

import java.util.Map;

/**
 * The default of an extractors factory's URI-aware creation: the URI and the response headers
 * don't change the set, so it is the factory's plain extractor set.
 */
public final class ExtractorsFactoryDefaults {
    public static h_2[] createExtractors(l factory, Uri uri, Map map) {
        return factory.createExtractors();
    }
}
