/*
 * Shared FqName constant for kotlin.internal.PlatformDependent, built once at file load.
 */
package app.ads

val PLATFORM_DEPENDENT = FqName("kotlin.internal.PlatformDependent")
