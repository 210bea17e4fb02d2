package app.ads

object DescriptorChecks {
    private val anonymousNames = setOf("<no name provided>", "<anonymous>")

    /**
     * Local when the declaration or one of its containers is anonymous.
     */
    fun isLocal(descriptor: Identifiable?): Boolean {
        var current = descriptor
        while (current != null) {
            if (current.name.isSpecial && current.name.asString() in anonymousNames) return true
            current = current.containingDeclaration
        }
        return false
    }

    /**
     * The package's name followed by the names of the containers down to the declaration.
     */
    fun qualifiedNameOf(descriptor: Identifiable?): FqName = when (descriptor) {
        null -> FqName.ROOT
        is PackageDeclaration -> descriptor.qualifiedName()
        else -> qualifiedNameOf(descriptor.containingDeclaration).child(descriptor.name)
    }
}
