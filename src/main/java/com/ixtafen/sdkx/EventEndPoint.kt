package com.ixtafen.sdkx

/**
 * The back-ends an event or user property is sent to.
 */
enum class EventEndPoint {
    YF,
    FIREBASE,
    ADJUST,
    UMENG,
}
