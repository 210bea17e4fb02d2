// Stand-in: an obfuscated kotlin-reflect class name that no kotlin-reflect release holds
// (app/ads/SourceDescriptor.kt extends it). The fragments use it only as a supertype.
package kotlin.reflect.jvm.internal.impl.descriptors;

public interface b {
}
