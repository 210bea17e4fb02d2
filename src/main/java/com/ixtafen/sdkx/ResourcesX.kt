package com.ixtafen.sdkx

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources

/**
 * The resources of the wrapped context's base, so the owner's getResources() can return it
 * without asking itself again.
 */
@Suppress("DEPRECATION")
class ResourcesX(context: Context) : Resources(
    base(context).assets,
    base(context).displayMetrics,
    base(context).configuration
) {
    private companion object {
        fun base(context: Context): Resources =
            ((context as? ContextWrapper)?.baseContext ?: context).resources
    }
}
