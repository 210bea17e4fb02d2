package com.ixtafen.event.exception

/** An analytics platform the app asks for is not in the build. */
class EwAnalyticsException(message: String) : RuntimeException(message)
