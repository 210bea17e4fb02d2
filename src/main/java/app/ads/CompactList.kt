package app.ads

/**
 * A growable list (see CollectionUtils2.filterActiveScopes).
 */
class CompactList<T> : ArrayList<T>()
