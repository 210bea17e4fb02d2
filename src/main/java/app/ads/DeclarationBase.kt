package app.ads

/**
 * A declaration that a DescriptorVisitor can visit, with its enclosing declaration.
 */
interface DeclarationBase {
    val parent: DeclarationBase?

    fun <R, D> accept(visitor: DescriptorVisitor<R, D>, data: D): R
}
