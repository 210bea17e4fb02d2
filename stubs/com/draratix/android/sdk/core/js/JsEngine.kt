// Stand-in for the Draratix ad SDK's JavaScript engine: native objects are registered under the name
// the ad's script calls them by.
package com.draratix.android.sdk.core.js

interface JsEngine {
    fun registerInterface(name: String, obj: Any)
}
