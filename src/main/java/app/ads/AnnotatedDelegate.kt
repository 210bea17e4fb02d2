/*
 * Pairs a delegate type with annotations; replacing the delegate builds a new wrapper keeping the
 * same annotations.
 */
package app.ads

class AnnotatedDelegate(
    delegate: DelegateType,
    override val annotations: AnnotationSet
) : DelegatingType(delegate) {

    override fun replaceDelegate(delegate: DelegateType): AnnotatedDelegate {
        return AnnotatedDelegate(delegate, annotations)
    }
}
