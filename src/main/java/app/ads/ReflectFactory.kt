/*
 * Wraps a Java class in a ReflectClass that exposes only that class.
 */
package app.ads

object ReflectFactory {
    fun <T> classOf(jClass: Class<T>): ReflectClass<T> = object : ReflectClass<T> {
        override val jClass: Class<T> = jClass
    }
}
