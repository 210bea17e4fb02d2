package app.ads

import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus

/**
 * A type captured from a projection; lowerType is the projected type for an in-projection.
 */
class CapturedType(
    val captureStatus: CaptureStatus,
    override val constructor: CapturedTypeConstructor,
    val lowerType: TypeSource?,
    override val annotations: Annotations,
    override val isMarkedNullable: Boolean
) : SimpleKotlinType() {
    override val memberScope: ScopeContract get() = ScopeContract.Empty

    override fun makeNullableAsSpecified(nullable: Boolean): SimpleKotlinType =
        if (nullable == isMarkedNullable) this else CapturedType(captureStatus, constructor, lowerType, annotations, nullable)
}
