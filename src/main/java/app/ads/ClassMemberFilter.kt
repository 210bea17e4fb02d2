/*
 * Decides whether a function of a class is kept. One ready-made filter keeps every function, and
 * the other drops functions annotated with JavaToKotlinClassMapperBuilder's platform-dependent
 * annotation name.
 */
package app.ads

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

fun interface ClassMemberFilter {
	fun isFunctionIncluded(classDescriptor: ClassDescriptorRef, functionDescriptor: FunctionDescriptor): Boolean

	object AlwaysIncluded : ClassMemberFilter {
		override fun isFunctionIncluded(classDescriptor: ClassDescriptorRef, functionDescriptor: FunctionDescriptor): Boolean {
			return true
		}
	}

	object ExcludeAnnotated : ClassMemberFilter {
		override fun isFunctionIncluded(classDescriptor: ClassDescriptorRef, functionDescriptor: FunctionDescriptor): Boolean {
			// The class descriptor is not consulted here.
			return !functionDescriptor.annotations.hasAnnotation(JavaToKotlinClassMapperBuilder.platformDependentAnnotationFqName)
		}
	}
}
