package app.ads

/**
 * The string table that names in serialized metadata point into (see AnnotationLoader).
 */
interface NameTable
