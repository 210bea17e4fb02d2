package app.ads

import kotlin.reflect.jvm.internal.impl.descriptors.e_2

/**
 * The declarations of a scope, by name and by kind.
 */
interface ScopeContract {
    fun getFunctionNames(): Set<Member2>

    fun getContributedFunctions(name: Member2, location: LookupLocation): Collection<FunctionMember>

    fun getContributedVariables(name: Member2, location: LookupLocation): Collection<e_2>

    fun getVariableNames(): Set<Member2>

    fun getContributedDescriptors(kindFilter: KindFilter, nameFilter: Callback1<Member2, Boolean>): Collection<DeclarationBase>

    fun getClassifier(name: Member2, location: LookupLocation): Identifiable?

    fun getClassifierNames(): Set<Member2>?

    /**
     * The scope with no declarations.
     */
    object Empty : AbstractScope()
}
