package app.ads

/**
 * A type as reflection sees it; classifier() is the class or type parameter it is built on.
 */
interface ReflectType {
    fun classifier(): ReflectClassifier?
}
