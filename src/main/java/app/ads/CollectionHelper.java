/*
 * Returns the Collection produced by calling j on the source with the key, which may be null.
 */
package app.ads;

import java.util.Collection;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class CollectionHelper<K, V> {
    public static Collection getCollection(com.applovin.exoplayer2.common.a.z source, @NullableDecl Object obj) {
        return source.j(obj);
    }
}
