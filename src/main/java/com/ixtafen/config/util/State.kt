package com.ixtafen.config.util

/**
 * Result of a config request, telling a failed connection apart from an error reported by the
 * server.
 */
enum class State {
    CONNECT_ERROR,
    SERVER_ERROR,
    OK;
}
