/*
 * True only for a BoundedType source whose lower and upper bound type ids differ.
 */
package app.ads

internal fun isMismatched(typeOwner: TypeOwner): Boolean {
    return checkMismatched(typeOwner)
}

internal fun checkMismatched(typeOwner: TypeOwner): Boolean {
    val ev = (typeOwner.source as? BoundedType) ?: return false
    return ev.lowerBound.typeId != ev.upperBound.typeId
}
