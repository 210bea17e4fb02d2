package app.ads

import kotlin.reflect.jvm.internal.impl.types.AbstractTypeCheckerContext.SupertypesPolicy

object SubtypeChecker {
    /**
     * Whether type has a non-null supertype, that is, is a subtype of Any. A flexible type is
     * checked at the bound the policy picks (the upper one for UpperIfFlexible, else the lower).
     */
    fun isSubtype(context: TypeContext, type: TypeSource, policy: SupertypesPolicy): Boolean {
        val checked = when (type) {
            is SimpleKotlinType -> type
            is BoundedType -> if (policy is SupertypesPolicy.UpperIfFlexible) type.upperBound else type.lowerBound
        }
        return !checked.isMarkedNullable
    }
}
