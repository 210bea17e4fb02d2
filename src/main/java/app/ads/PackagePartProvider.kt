/*
 * Maps a package name to the names of its parts; the built-in empty provider answers every query
 * with an empty list.
 */
package app.ads

interface PackagePartProvider {
    fun getPackageParts(packageFqName: String): List<String>

    object EmptyPackagePartProvider : PackagePartProvider {
        override fun getPackageParts(packageFqName: String): List<String> = EmptyList.empty()
    }
}
