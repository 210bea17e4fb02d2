/*
 * Interface for the mutable settings of a descriptor renderer: verbosity, modifiers, annotation
 * filtering and exclusion, parameter-name policy, output format and name normalization.
 * Annotation-argument inclusion is set through the two setters but read back through the policy
 * object.
 */
package app.ads

import kotlin.reflect.jvm.internal.impl.renderer.AnnotationArgumentsRenderingPolicy
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier
import kotlin.reflect.jvm.internal.impl.renderer.ParameterNameRenderingPolicy
import kotlin.reflect.jvm.internal.impl.renderer.RenderingFormat

interface RendererOptions {
    var debugMode: Boolean

    var isVerbose: Boolean
    var isModifiersEnabled: Boolean
    var withDefinedIn: Boolean
    var annotationFilter: AnnotationFilter?

    var excludedAnnotationClasses: Set<FqName>

    val annotationArgumentsRenderingPolicy: AnnotationArgumentsRenderingPolicy
    var parameterNameRenderingPolicy: ParameterNameRenderingPolicy


    var normalizeNames: Boolean

    var renderingFormat: RenderingFormat

    var modifiers: Set<DescriptorRendererModifier>

    fun setAnnotationArgumentsIncluded(annotationArgumentsIncluded: Boolean)

    fun setEmptyAnnotationArgumentsIncluded(annotationArgumentsIncluded: Boolean)

    /**
     * Both checks read flags of the current policy rather than separate fields, so they always
     * match what annotationArgumentsRenderingPolicy reports.
     */
    fun hasAnnotationArguments(): Boolean {
        return annotationArgumentsRenderingPolicy.includeAnnotationArguments
    }

    fun hasEmptyAnnotationArguments(): Boolean {
        return annotationArgumentsRenderingPolicy.includeEmptyAnnotationArguments
    }
}
