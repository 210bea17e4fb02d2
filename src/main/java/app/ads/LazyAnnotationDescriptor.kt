/*
 * Annotation descriptor whose value arguments are computed once, lazily, through the context's
 * storage manager. A class or array reference source becomes one constant under the default
 * argument name; any other source yields an empty map.
 */
package app.ads

class LazyAnnotationDescriptor(
        annotation: ClassDescriptor,
        c: LazyContext
) : AbstractAnnotationDescriptor(c, annotation, Annotations.EMPTY) {

    override val allValueArguments: Map<ArgumentName, ConstantValue<*>> by c.storageManager().createLazyValue<Map<ArgumentName, ConstantValue<*>>> {
        val argumentValue = when (source) {
            is ClassReference -> ConstantValueFactory.createConstantValue(source.value)
            is ArrayReference -> ConstantValueFactory.createConstantValue(listOf(source))
            else -> null
        }
        argumentValue?.let { mapOf(StandardNames.getDefaultName() to it) } ?: mapOf()
    }
}
