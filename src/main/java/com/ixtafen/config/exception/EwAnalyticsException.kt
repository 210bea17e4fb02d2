package com.ixtafen.config.exception

/** A config source the app asks for is not in the build. */
class EwAnalyticsException(message: String) : RuntimeException(message)
