/*
 * Callback taking a ClassDescriptor2; the nested NoOp object accepts and ignores every call.
 */
package app.ads

interface ClassDescriptorListener {
    fun onClassDescriptor(classDescriptor: ClassDescriptor2)

    object NoOp : ClassDescriptorListener {
        override fun onClassDescriptor(classDescriptor: ClassDescriptor2) {
        }
    }
}
