/*
 * Rewrites a Kotlin type so that captured-type and intersection constructors take prepared forms.
 * prepareType unwraps the owner and converts a simple type directly or a bounded type bound by
 * bound. It then hands the result to TypeAdjuster.adjustType. approximateCapturedType checks three
 * constructor cases in order and returns its input unchanged when none applies.
 */
package app.ads

import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus

/**
 * Prepares types by approximating captured and intersection type constructors
 */
abstract class TypePreparer {
    /**
     * Requires the argument to be a TypeOwner. A bounded type is rebuilt through
     * KotlinTypeFactory.flexibleType only when one of its bounds changes.
     */
    open fun prepareType(type: KotlinType): TypeSource {
        require(type is TypeOwner)
        val owner = type.unwrap()
        val prepared: TypeSource = when (owner) {
            is SimpleKotlinType -> approximateCapturedType(owner)
            is BoundedType -> {
                val lower = approximateCapturedType(owner.lowerBound)
                val upper = approximateCapturedType(owner.upperBound)
                // Identity comparison: if both bounds come back as the same objects, the original
                // owner is reused rather than building an equal flexible type.
                if (lower !== owner.lowerBound || upper !== owner.upperBound) {
                    KotlinTypeFactory.flexibleType(lower, upper)
                } else {
                    owner
                }
            }
        }
        // The callback is this::prepareType, so a subclass that overrides prepareType also changes
        // what the adjuster calls.
        return TypeAdjuster.adjustType(prepared, owner, this::prepareType)
    }

    private fun approximateCapturedType(prepared: SimpleKotlinType): SimpleKotlinType {
        val constructor = prepared.constructor
        if (constructor is NewCapturedTypeConstructor) {
            // Only an IN projection supplies a type here; any other projection kind leaves
            // projectionType null.
            val typeArgument = constructor.projection
                .takeIf { it.projectionKind == Variance.IN_VARIANCE }
            val projectionType = typeArgument?.type?.unwrap()
            // The CapturedTypeConstructor is created once and stored on the constructor, so later
            // calls reuse it; the !! below depends on this assignment.
            if (constructor.capturedTypeConstructor == null) {
                val typeProjection = constructor.projection
                val types = constructor.supertypes.map { it.unwrap() }
                constructor.capturedTypeConstructor = CapturedTypeConstructor(
                    typeProjection,
                    types
                )
            }
            return CapturedType(
                CaptureStatus.FOR_SUBTYPING,
                constructor.capturedTypeConstructor!!,
                projectionType,
                prepared.annotations,
                prepared.isMarkedNullable
            )
        }

        // Each member type takes the nullability of the outer type. The rebuilt simple type has no
        // arguments and is not itself marked nullable.
        if (constructor is IntersectionTypeConstructor) {
            val newTypes = constructor.types.map {
                NullabilityUtils.makeNullableAsSpecified(
                    it,
                    prepared.isMarkedNullable
                )
            }
            val newIntersectionType = IntersectionTypeConstructorImpl(newTypes)
            return KotlinTypeFactory.simpleType(
                prepared.annotations, newIntersectionType, emptyList(),
                false, prepared.memberScope
            )
        }

        if (constructor is IntersectionTypeConstructorImpl && prepared.isMarkedNullable) {
            // foundAny becomes true only if the member list is non-empty. With no members, the
            // original constructor's type is returned unchanged.
            var foundAny = false
            val newTypes = constructor.types.map { type ->
                foundAny = true
                TypeUtils.makeNullable(type)
            }
            var typeConstructor: IntersectionTypeConstructorImpl? = null
            if (foundAny) {
                typeConstructor = IntersectionTypeConstructorImpl(
                    newTypes
                ).withAlternative(constructor.alternative?.let { TypeUtils.makeNullable(it) })
            }
            return (typeConstructor ?: constructor).createType()
        }
        return prepared
    }

    object DefaultPreparer : TypePreparer()
}
