package app.ads

/**
 * A class as reflection sees it, with its Java class.
 */
interface ReflectClass<T> : ReflectClassifier {
    val jClass: Class<T>
}
