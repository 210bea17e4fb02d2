/*
 * Computes the JVM erasure of a reflected type. A class erases to itself. A type parameter erases
 * to its first upper bound that is a real class, else to its first bound, else to Any. Any other
 * classifier throws.
 */
package app.ads

import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind

fun ReflectType.erasedClassOf(): ReflectClass<*> {
    val classifier = this.classifier()
    if (classifier != null) {
        val c = classifier.erasedClassOfType()
        if (c != null) {
            return c
        }
    }
    throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
}

fun ReflectClassifier.erasedClassOfType(): ReflectClass<*> = when (this) {
    is ReflectClass<*> -> this
    is ReflectTypeParameter -> {
        // Prefer the first upper bound that is a real class (not an interface or annotation)
        val j = upperBounds.firstOrNull { upperBound ->
            val instance = (upperBound as ReflectTypeImpl).kotlinType().typeConstructor().descriptor()
            // With bounds [Runnable, Number], this picks Number. If every bound is an interface,
            // the first bound is used.
            instance is AnnotatedType && instance.kind != ClassKind.INTERFACE && instance.kind != ClassKind.ANNOTATION_CLASS
        } ?: upperBounds.firstOrNull()
        // A bound that is itself a type parameter is erased recursively through erasedClassOf. No
        // bounds at all yields Any.
        j?.erasedClassOf() ?: ReflectFactory.classOf(Any::class.java)
    }
    else -> throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
}
