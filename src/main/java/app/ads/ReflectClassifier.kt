package app.ads

/**
 * A class or a type parameter, as reflection sees it.
 */
interface ReflectClassifier
