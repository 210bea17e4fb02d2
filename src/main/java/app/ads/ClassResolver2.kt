/*
 * Resolves a fully qualified name to a value, or to null; EMPTY is backed by an empty list.
 */
package app.ads

internal interface ClassResolver2<T : Any> {
	fun resolve(fqName: FqName): T?

	companion object {

		val EMPTY: ClassResolver2<*> = ListClassResolver(emptyList())

	}
}
