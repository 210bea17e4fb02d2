package app.ads

import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind

/**
 * A class declaration and its kind (class, interface, annotation class...).
 */
interface AnnotatedType : Identifiable {
    val kind: ClassKind
}
