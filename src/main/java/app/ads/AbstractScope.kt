/*
 * Base ScopeContract whose lookups all come back empty or null, so subclasses override only what
 * they provide. Function and variable names are derived from getContributedDescriptors by kind
 * filter, keeping only e_2 instances.
 */
package app.ads

import kotlin.reflect.jvm.internal.impl.descriptors.e_2

abstract class AbstractScope : ScopeContract {
    override fun getFunctionNames(): Set<Member2> {
        // Collecting into a LinkedHashSet keeps the order descriptors were returned in and drops
        // repeated names.
        return getContributedDescriptors(KindFilter.FUNCTIONS, Predicates.alwaysTrue()).filterIsInstance<e_2>().mapTo(LinkedHashSet()) { it.name }
    }

    override fun getContributedFunctions(name: Member2, location: LookupLocation): Collection<FunctionMember> = emptyList()

    override fun getContributedVariables(name: Member2, location: LookupLocation): Collection<e_2> = emptyList()

    override fun getVariableNames(): Set<Member2> {
        return getContributedDescriptors(KindFilter.VARIABLES, Predicates.alwaysTrue()).filterIsInstance<e_2>().mapTo(LinkedHashSet()) { it.name }
    }

    override fun getContributedDescriptors(kindFilter: KindFilter, nameFilter: Callback1<Member2, Boolean>): Collection<DeclarationBase> = emptyList()

    override fun getClassifier(name: Member2, location: LookupLocation): Identifiable? {
        return null
    }

    /**
     * Returns null rather than an empty set.
     */
    override fun getClassifierNames(): Set<Member2>? {
        return null
    }
}
