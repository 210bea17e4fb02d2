/*
 * AppCompatActivity base that answers every getResources call with a single ResourcesX wrapping
 * this activity, created lazily.
 */
package com.ixtafen.sdkx

import android.content.res.Resources

import androidx.appcompat.app.AppCompatActivity

@InternalApi
open class ActivityXCompat : AppCompatActivity() {

    private val resourcesX by lazy {
        ResourcesX(this)
    }

    override fun getResources(): Resources {
        return resourcesX
    }
}
