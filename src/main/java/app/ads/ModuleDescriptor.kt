package app.ads

/**
 * A module, the owner of package views (see PackageViewDescriptorFactory).
 */
interface ModuleDescriptor
