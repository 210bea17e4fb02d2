/*
 * Picks the most visible descriptor from a collection, keeping the earliest one among equally
 * visible or incomparable candidates.
 */
package app.ads

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities

internal fun selectMostVisible(descriptors: Collection<CallableMemberDescriptor>): CallableMemberDescriptor {
    assert(descriptors.isNotEmpty())

    var mostVisible: CallableMemberDescriptor? = null
    for (candidate in descriptors) {
        if (mostVisible != null) {
            // keep the current one unless the candidate is strictly more visible
            val result = DescriptorVisibilities.compare(mostVisible.visibility, candidate.visibility)
            // A null result means the visibilities cannot be compared, and the candidate is
            // skipped; e.g. [internal A, public B, public C] returns B.
            if (result == null || result >= 0) continue
        }
        mostVisible = candidate
    }
    // Non-null whenever the input is non-empty, because the first iteration always assigns; an
    // empty input reaches here and throws when assertions are off.
    return mostVisible!!
}
