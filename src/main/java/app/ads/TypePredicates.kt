/*
 * True when a marked-nullable or flexible type isn't definitely non-null, or isNullableType holds.
 */
package app.ads

fun TypeOwner.isSpecialType(): Boolean {
    return (TypeChecks.isMarkedNullable(this) || FlexibleTypes.isFlexible(this)) && !NullabilityChecks.isDefinitelyNotNull(
        this
    ) || TypeChecks.isNullableType(this)
}
