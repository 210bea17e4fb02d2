package app.ads

/**
 * Where a lookup of a contributed member comes from (see ContributedMembers).
 */
interface Location
