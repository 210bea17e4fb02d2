package app.ads

/**
 * A class descriptor, as ClassDescriptorListener receives it.
 */
interface ClassDescriptor2
