/*
 * Declares lookups of contributed descriptors, filtered by kind and name, and of one variable by
 * name.
 */
package app.ads

interface ContributedMembers {
    fun getContributedDescriptors(
        kindFilter: KindFilter = KindFilter.DEFAULT,
        nameFilter: Callback1<in Name, Boolean> = NameFilters.defaultFilter()
    ): Collection<Descriptor>
    fun getContributedVariable(name: Name, location: Location): Identifiable?
}
