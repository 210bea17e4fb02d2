package app.ads

/**
 * The members of a module (see Descriptor.source).
 */
interface MemberScope
