package app.ads

/**
 * Something that carries annotations (see PropertyAccessor).
 */
interface Annotated
