package app.ads

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames.FqNames as BuiltinFqNames

/**
 * Names of built-in classes and the default annotation argument, from kotlin-reflect's
 * StandardNames.
 */
object StandardNames {
    object FqNames {
        @JvmField val string: FqNameUnsafe = BuiltinFqNames.string
        @JvmField val _boolean: FqNameUnsafe = BuiltinFqNames._boolean
        @JvmField val _enum: FqNameUnsafe = BuiltinFqNames._enum
    }

    private val DEFAULT_NAME: ArgumentName = Name.identifier("value")

    fun primitiveClassId(type: PrimitiveType): FqName =
        kotlin.reflect.jvm.internal.impl.builtins.StandardNames.getPrimitiveFqName(type)

    /**
     * The argument name "value", the one an annotation's single unnamed argument goes under.
     */
    fun getDefaultName(): ArgumentName = DEFAULT_NAME
}
