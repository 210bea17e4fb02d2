package app.ads

/**
 * A fully qualified name, such as kotlin.internal.PlatformDependent: kotlin-reflect's own FqName,
 * which ClassMemberFilter hands to FunctionDescriptor annotations.
 */
typealias FqName = kotlin.reflect.jvm.internal.impl.name.FqName
