package app.ads

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

/**
 * A condition on a function; description says what it requires.
 */
interface DescriptorCheck {
    val description: String

    fun check(functionDescriptor: FunctionDescriptor): Boolean
}
