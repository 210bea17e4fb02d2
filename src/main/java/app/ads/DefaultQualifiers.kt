package app.ads

/**
 * Default nullability qualifiers that apply to a type (see TypeAndDefaultQualifiers).
 */
interface DefaultQualifiers
