/*
 * Supplies extractor arrays: the no-argument form returns a_2.a(), and the URI-and-headers form
 * delegates to ExtractorsFactoryDefaults.
 */
package app.ads;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.j.a_2;

import java.util.Map;

public final class ExtractorFactory implements com.applovin.exoplayer2.e.l {
    @Override
    public h_2[] a(Uri uri, Map headers) {
        // Header-aware creation is handed to ExtractorsFactoryDefaults with this factory.
        return ExtractorsFactoryDefaults.createExtractors(this, uri, headers);
    }

    @Override
    public final h_2[] createExtractors() {
        return a_2.a();
    }
}
