// Stand-in: an obfuscated kotlin-reflect class name that no kotlin-reflect release holds
// (app/ads/AbstractScope.kt imports it). Only what the app.ads fragments use: a declaration
// with a name.
package kotlin.reflect.jvm.internal.impl.descriptors;

import kotlin.reflect.jvm.internal.impl.name.Name;

public interface e_2 {
    Name getName();
}
