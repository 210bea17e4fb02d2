package app.ads

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

/**
 * 函数条件
 */
// Typical checks

sealed class FunctionCheck(override val description: String) : DescriptorCheck {

  object MemberFunctionCheck : FunctionCheck("must be a member function") {

    /**
     * Passes when the function has a dispatch receiver.
     */
    override fun check(functionDescriptor: FunctionDescriptor): Boolean = functionDescriptor.dispatchReceiverParameter != null
  }

  object MemberOrExtensionCheck : FunctionCheck("must be a member or an extension function") {
    /**
     * Accepts when it has a dispatch or an extension receiver.
     */
    override fun check(functionDescriptor: FunctionDescriptor): Boolean =
      functionDescriptor.dispatchReceiverParameter != null || functionDescriptor.extensionReceiverParameter != null
  }
}
