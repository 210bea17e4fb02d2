/*
 * Runs the subtype check on a prepared form of the given type, using a newly created context and
 * the lower-if-flexible supertypes policy.
 */
package app.ads

import kotlin.reflect.jvm.internal.impl.types.AbstractTypeCheckerContext

internal object TypeCheckerUtils {
    fun isSubtypeOfAny(type: TypeSource): Boolean {
         return SubtypeChecker.isSubtype(TypeContext.createContext(false, true),
                            TypeUtils.prepare(type), AbstractTypeCheckerContext.SupertypesPolicy.LowerIfFlexible.INSTANCE)
    }
}
