package app.ads

/**
 * A view of one package of a module (see PackageViewDescriptorFactory).
 */
interface PackageViewDescriptor
