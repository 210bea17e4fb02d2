// Stand-in for a class of AppLovin's bundled media library (its shaded collections package):
// only the member the project's code calls. Written from the caller (app/ads/CollectionHelper.java).
package com.applovin.exoplayer2.common.a;

import java.util.Collection;

/**
 * A map from keys to collections of values: {@link #j} gives the values held under a key.
 */
public interface z<K, V> {
    Collection<V> j(Object key);
}
