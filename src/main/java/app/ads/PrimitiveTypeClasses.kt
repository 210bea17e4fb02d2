/*
 * Builds, once, a set of top-level class IDs for the numeric primitive types plus String, Boolean
 * and Enum; allSpecialTypeClassIds returns that same set.
 */
package app.ads

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType

object PrimitiveTypeClasses {
	@get:JvmName("getSpecialTypeIds")
	val specialTypeClassIds: Set<ClassId> =
		(PrimitiveType.NUMBER_TYPES
				.map(StandardNames::primitiveClassId) +
				StandardNames.FqNames.string.toSafe() +
				StandardNames.FqNames._boolean.toSafe() +
				StandardNames.FqNames._enum.toSafe()
				).map(ClassId::topLevel).toSet()

	fun allSpecialTypeClassIds(): Set<ClassId> = specialTypeClassIds
}
