/*
 * Generic visitor: visit maps a Descriptor plus caller data to a result.
 */
package app.ads

interface DescriptorVisitor<R, D> {
    fun visit(descriptor: Descriptor, data: D): R
}
