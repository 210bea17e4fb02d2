package app.ads

/**
 * An annotation whose argument values subclasses compute from the annotation's first argument.
 */
abstract class AbstractAnnotationDescriptor(
    c: LazyContext,
    annotation: ClassDescriptor,
    val annotations: Annotations
) : AnnotationDescriptor {
    val source: Any? = annotation.arguments.firstOrNull()

    abstract val allValueArguments: Map<ArgumentName, ConstantValue<*>>
}
