/*
 * Value holder pairing a type with its optional default qualifiers, the type parameter it stands
 * for and a star-projection flag. Equality and hashing cover all four fields.
 */
package app.ads

class TypeAndDefaultQualifiers(
    val type: TypeOwner,
    val defaultQualifiers: DefaultQualifiers?,
    val typeParameterForArgument: ListEntry?,
    val fromStarProjection: Boolean
) {
    fun getTypeValue(): TypeOwner {
        return type
    }

    fun isFromStarProjection(): Boolean {
        return fromStarProjection
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means a subclass instance is never equal to this class.
        if (other == null || javaClass != other.javaClass) return false
        val that = other as TypeAndDefaultQualifiers
        if (type != that.type) return false
        if (defaultQualifiers != that.defaultQualifiers) return false
        if (typeParameterForArgument != that.typeParameterForArgument) return false
        return fromStarProjection == that.fromStarProjection
    }

    /**
     * Combines the fields with multiplier 31. Null fields add 0 and the flag adds 1 or 0, which
     * keeps the hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (defaultQualifiers?.hashCode() ?: 0)
        result = 31 * result + (typeParameterForArgument?.hashCode() ?: 0)
        result = 31 * result + if (fromStarProjection) 1 else 0
        return result
    }

    override fun toString(): String {
        return "TypeAndDefaultQualifiers(type=$type, defaultQualifiers=$defaultQualifiers, typeParameterForArgument=$typeParameterForArgument, isFromStarProjection=$fromStarProjection)"
    }
}
