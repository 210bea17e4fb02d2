package app.ads

/**
 * A Java declaration and the annotations written on it.
 */
interface AnnotationOwner {
    val annotations: Collection<JavaAnnotation>

    fun findJavaAnnotation(fqName: FqName): JavaAnnotation?

    /**
     * True when the declaration carries an annotation it was not written with (such as a
     * deprecation from its documentation).
     */
    fun hasImplicitAnnotation(): Boolean
}
