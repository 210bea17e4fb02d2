package app.ads

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

/**
 * 函数条件
 */
// Typical checks

sealed class FunctionCheck(override val description: String) : DescriptorCheck {

  object MemberFunctionCheck : FunctionCheck("must be a member function") {

    /**
     * Passes when J() returns non-null.
     */
    override fun check(functionDescriptor: FunctionDescriptor): Boolean = functionDescriptor.J() != null
  }

  object MemberOrExtensionCheck : FunctionCheck("must be a member or an extension function") {
    /**
     * Accepts when either J() or M() is non-null.
     */
    override fun check(functionDescriptor: FunctionDescriptor): Boolean =
      functionDescriptor.J() != null || functionDescriptor.M() != null
  }
}
