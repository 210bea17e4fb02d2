package app.ads

/**
 * A type in its final form: a SimpleKotlinType or a BoundedType (flexible between two bounds).
 */
sealed class TypeSource : KotlinType() {
    override fun unwrap(): TypeSource = this

    override val source: TypeSource get() = this

    /**
     * The same type, nullable or not as asked.
     */
    abstract fun makeNullableAsSpecified(nullable: Boolean): TypeSource
}
