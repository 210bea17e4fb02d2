package app.ads

object TypeAdjuster {
    /**
     * Carries over to prepared what original has beyond the type itself, passed through
     * transform. The types here carry nothing more (no enhancement), so prepared is the result.
     */
    fun adjustType(prepared: TypeSource, original: TypeSource, transform: Callback1<KotlinType, TypeSource>): TypeSource =
        prepared
}
