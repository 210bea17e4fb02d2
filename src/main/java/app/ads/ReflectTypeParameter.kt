/*
 * A type parameter as a classifier, exposing the types that bound it from above.
 */
package app.ads

interface ReflectTypeParameter : ReflectClassifier {
    val upperBounds: List<ReflectType>
}
