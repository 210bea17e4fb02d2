// Stand-in: an obfuscated kotlin-reflect class name that no kotlin-reflect release holds
// (app/ads/AnnotationLoader.kt takes it as the serialized callable). The fragments use it only
// as a parameter type.
package kotlin.reflect.jvm.internal.impl.protobuf;

public interface h {
}
