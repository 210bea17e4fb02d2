package com.ixtafen.sdkx

/**
 * The steps of the launch flow, run in the order the caller lists them.
 */
enum class LaunchAction {
    SHOW_POLICY,
    CHECK_PERMISSIONS,
    LOGIN,
    CHECK_REAL_NAME,
    CHECK_GAME_TIME,
}
