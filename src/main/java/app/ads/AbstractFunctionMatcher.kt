/*
 * Gives FunctionType implementations equality and hashing built on the descriptor from
 * getDescriptor. hashCode is computed once and cached: it comes from the descriptor's qualified
 * name when isComparable accepts the descriptor, and from object identity otherwise. equals
 * rejects on hash, parameter count or comparability first, then leaves the final match to the
 * subclass's matchesDescriptor. areSignaturesEqual compares two declarations by name along their
 * containment chains.
 */
package app.ads

abstract class AbstractFunctionMatcher : FunctionType {
    /**
     * Zero means not yet computed, so an object whose real hash is 0 recomputes it on every call.
     */
    private var cachedHashCode = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FunctionType) return false
        // Non-comparable descriptors hash by identity, so two distinct such objects already differ
        // here.
        if (other.hashCode() != hashCode()) return false
        if (other.parameters.size != parameters.size) return false
        val myDescriptor = getDescriptor()
        val otherDescriptor = other.getDescriptor()
        if(otherDescriptor == null) return false
        return if(isComparable(myDescriptor) && isComparable(otherDescriptor)) matchesDescriptor(otherDescriptor) else false
    }

    abstract override fun getDescriptor(): Identifiable?

    fun areSignaturesEqual(first: Identifiable, second: Identifiable): Boolean {
        if(first.name != second.name) return false
        var parentA = first.containingDeclaration
        var parentB = second.containingDeclaration
        // Walks both parent chains in lockstep. A Descriptor or PackageDeclaration on either side
        // ends the walk, and packages must also share a qualifiedName. For example, a.b.f against
        // a.c.f fails when b is compared with c.
        while (parentA != null && parentB != null) {
            if(parentA is Descriptor) return parentB is Descriptor
            if(parentB is Descriptor) return false
            if(parentA is PackageDeclaration) return parentB is PackageDeclaration && parentA.qualifiedName() == parentB.qualifiedName()
            if(parentB is PackageDeclaration) return false
            if(parentA.name != parentB.name) return false
            parentA = parentA.containingDeclaration
            parentB = parentB.containingDeclaration
        }

        // Reached when either chain runs out of parents, so chains of different lengths still
        // count as equal.
        return true
    }

    fun isComparable(descriptor: Identifiable?): Boolean =
        !ErrorChecks.isError(descriptor) && !DescriptorChecks.isLocal(descriptor)

    abstract fun matchesDescriptor(descriptor: Identifiable?): Boolean

    override fun hashCode(): Int {
        var cachedHashCode = this.cachedHashCode
        if (cachedHashCode != 0) {
            return cachedHashCode
        }
        val descriptor = getDescriptor()
        cachedHashCode = (if (isComparable(descriptor)
        ) DescriptorChecks.qualifiedNameOf(
            descriptor
        ).hashCode()
        else System.identityHashCode(this))
        this.cachedHashCode = cachedHashCode
        return cachedHashCode
    }
}
