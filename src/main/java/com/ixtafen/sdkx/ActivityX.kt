/*
 * Base Activity whose getResources returns one ResourcesX wrapping itself, built on first call.
 */
package com.ixtafen.sdkx

import android.app.Activity
import android.content.res.Resources

@InternalApi
open class ActivityX : Activity() {

    private val resourcesX by lazy {
        ResourcesX(this)
    }

    override fun getResources(): Resources {
        return resourcesX
    }
}
