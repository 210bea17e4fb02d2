/*
 * Layout options for showNative; width and height default to the MATCH_PARENT and WRAP_CONTENT
 * sizes of ViewGroup.
 */
package com.ixtafen.sdkx

import android.view.ViewGroup

data class NativeAdParams(
    val alignBottom: Boolean,
    val marginVertical: Int,
    val layoutId: Int = 0,
    val width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    val height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    val marginStart: Int = 0,
)
