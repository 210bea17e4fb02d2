/*
 * Base Application that routes getResources to one ResourcesX wrapping itself, created on first
 * call.
 */
package com.ixtafen.sdkx

import android.app.Application
import android.content.res.Resources

@InternalApi
open class AppX : Application() {

    private val resourcesX by lazy {
        ResourcesX(this)
    }

    override fun getResources(): Resources {
        return resourcesX
    }
}
