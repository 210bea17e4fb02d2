package app.ads

object TypeChecks {
    /**
     * Written with "?"; a flexible type answers for its lower bound.
     */
    fun isMarkedNullable(type: TypeOwner): Boolean = when (val t = type.unwrap()) {
        is SimpleKotlinType -> t.isMarkedNullable
        is BoundedType -> t.lowerBound.isMarkedNullable
    }

    /**
     * Can hold null: marked nullable, or flexible up to a nullable bound.
     */
    fun isNullableType(type: TypeOwner): Boolean = when (val t = type.unwrap()) {
        is SimpleKotlinType -> t.isMarkedNullable
        is BoundedType -> t.upperBound.isMarkedNullable
    }
}
