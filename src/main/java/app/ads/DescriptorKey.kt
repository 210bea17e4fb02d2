package app.ads

/**
 * Names a capability a Descriptor can be asked for (see Descriptor.transform); T is its type.
 */
class DescriptorKey<T>(val name: String)
