package app.ads

/**
 * A named declaration inside its container (see AbstractFunctionMatcher): the chain of
 * containingDeclaration ends at a package or module, or at null.
 */
interface Identifiable {
    val name: Name
    val containingDeclaration: Identifiable?
}
