/*
 * Supplies extractor arrays from com.applovin.exoplayer2.e.g.g.a(). The Uri-and-Map overload
 * instead passes this factory to ExtractorsFactoryDefaults.createExtractors.
 */
package app.ads;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;

import java.util.Map;

public final class AlternateExtractorsFactory implements com.applovin.exoplayer2.e.l {

  @Override
  public final h_2[] createExtractors() {
    return com.applovin.exoplayer2.e.g.g.a();
  }

  @Override
  public h_2[] a(Uri uri, Map map) {
    return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
  }
}
