/*
 * Builds a PackageViewDescriptor for a module and FqName using a CacheFactory. Default returns a
 * LazyPackageView, and the companion key is a DescriptorKey typed to this factory interface.
 */
package app.ads

interface PackageViewDescriptorFactory {
    fun createPackageView(module: ModuleDescriptor, fqName: FqName, storageManager: CacheFactory): PackageViewDescriptor

    object Default : PackageViewDescriptorFactory {
        override fun createPackageView(
            module: ModuleDescriptor,
            fqName: FqName,
            storageManager: CacheFactory
        ): PackageViewDescriptor {
            return LazyPackageView(module, fqName, storageManager)
        }
    }

    companion object {
        val key = DescriptorKey<PackageViewDescriptorFactory>("PackageViewDescriptorFactory")
    }
}
