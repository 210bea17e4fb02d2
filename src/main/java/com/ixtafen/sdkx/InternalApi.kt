package com.ixtafen.sdkx

/**
 * Marks declarations meant for the SDK's own start-up code, not for apps.
 */
@Retention(AnnotationRetention.BINARY)
annotation class InternalApi
