/*
 * Contract for making T from primitive types, Java names or strings, deriving nullable forms, and
 * turning T into text.
 */
package app.ads

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType

interface TypeMapper2<T: Any> {

    fun getDefault(): T

    fun fromPrimitive(type: PrimitiveType): T

    fun fromJavaName(name: String): T

    fun fromString(name: String): T

    fun makeNullable(type: T): T

    fun toText(type: T): String

}
