package app.ads

object NullabilityChecks {
    /**
     * A type that can never hold null.
     */
    fun isDefinitelyNotNull(type: TypeOwner): Boolean = !TypeChecks.isNullableType(type)
}
