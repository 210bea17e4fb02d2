/*
 * Tells whether a type, once unwrapped, is a BoundedType.
 */
package app.ads

object FlexibleTypes {
    fun isFlexible(type: TypeOwner): Boolean = type.unwrap() is BoundedType
}
