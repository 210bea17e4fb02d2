package app.ads

/**
 * Resolves a qualified name to the class of that name in a list of Java classes.
 */
internal class ListClassResolver(private val classes: List<Class<*>>) : ClassResolver2<Class<*>> {
    override fun resolve(fqName: FqName): Class<*>? = classes.firstOrNull { it.name == fqName.asString() }
}
