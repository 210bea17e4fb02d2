/*
 * Immutable WildcardType with at most one upper and one lower bound. A missing upper bound is
 * reported as Object. equals and hashCode compare the bound arrays, so it also matches other
 * WildcardType implementations with the same bounds.
 */
package app.ads

import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.Arrays

/**
 * [WildcardType] implementation with optional upper and lower bounds.
 */
class WildcardTypeImpl(upperBound: Type?, lowerBound: Type?) : WildcardType,
    Type {
    private val upperBound: Type?
    private val lowerBound: Type?
    override fun getLowerBounds(): Array<Type> {
        return if (lowerBound == null) arrayOf() else arrayOf(
            lowerBound
        )
    }

    override fun getTypeName(): String {
        // The lower bound takes precedence: with both bounds set, the name is "? super " plus the
        // lower bound. An upper bound that is null or Object prints as just "?".
        return if (lowerBound != null) {
            "? super " + typeName(lowerBound)
        } else if (upperBound == null || upperBound == Object::class.java) {
            "?"
        } else "? extends " + typeName(upperBound)
    }

    override fun getUpperBounds(): Array<Type> {
        return if (upperBound == null) arrayOf(Object::class.java) else arrayOf(
            upperBound
        )
    }

    override fun equals(other: Any?): Boolean {
        return other is WildcardType
                && Arrays.equals(upperBounds, other.upperBounds)
                && Arrays.equals(lowerBounds, other.lowerBounds)
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(upperBounds) xor Arrays.hashCode(
            lowerBounds
        )
    }

    override fun toString(): String {
        return typeName
    }

    companion object {
        /**
         * The unbounded "?": its upper bounds are [Object] and it has no lower bounds.
         */
        val EMPTY = WildcardTypeImpl(null, null)
    }

    init {
        this.upperBound = upperBound
        this.lowerBound = lowerBound
    }
}
