package app.ads

object ErrorChecks {
    /**
     * Error declarations carry a special name such as "<ERROR CLASS: ...>"; a declaration inside
     * an error declaration is an error too.
     */
    fun isError(descriptor: Identifiable?): Boolean {
        if (descriptor == null) return false
        return isErrorName(descriptor.name) || descriptor.containingDeclaration?.name?.let { isErrorName(it) } == true
    }

    private fun isErrorName(name: Name): Boolean = name.isSpecial && name.asString().startsWith("<ERROR")
}
