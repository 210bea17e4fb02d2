package app.ads

/**
 * An element of Annotations (see AnnotationList); Activatable adds isActive.
 */
interface Switchable
