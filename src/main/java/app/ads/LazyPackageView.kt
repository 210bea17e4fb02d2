package app.ads

/**
 * The package fqName of module, made by PackageViewDescriptorFactory.Default.
 */
class LazyPackageView(
    val module: ModuleDescriptor,
    val fqName: FqName,
    val storageManager: CacheFactory
) : PackageViewDescriptor
