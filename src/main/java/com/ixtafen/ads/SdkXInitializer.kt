/*
 * Runs at app startup through androidx.startup: create() performs a series of third-party SDK
 * setup steps, each in its own runSafely block, and then wires the app's ads and SDK components.
 * Only the final steps depend on order: both components are injected before
 * IxtafenSdkComponent.initialize is called.
 */
package com.ixtafen.ads

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import app.ads.AdsManager
import app.ads.IxtafenSdkComponent
import app.ads.MetaDataReader
import com.ixtafen.sdkx.InternalApi
import com.ixtafen.sdkx.injectAdsComponent
import com.ixtafen.sdkx.injectSdkXComponent
import com.facebook.FacebookSdk
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory
import com.ironsource.lifecycle.IronsourceLifecycleProvider
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwnerInitializer
import com.squareup.picasso.PicassoProvider
import com.vungle.warren.utility.ActivityManager

@InternalApi
internal class SdkXInitializer : Initializer<SdkXInitializer> {

    private fun init(context: Context) {
        val metaDataReader = MetaDataReader(context)
        val facebookId = metaDataReader.getString("sdkX_facebookId")
        // Facebook setup runs only when the sdkX_facebookId value read by MetaDataReader passes
        // isValidValue.
        if (facebookId.isValidValue()) {
            runSafely {
                FacebookSdk.sdkInitialize(context)
            }
        }

        runSafely {
            DynamicLoaderFactory.initialize(context, null, null, true)
        }

        runSafely {
            ActivityManager.getInstance().init(context)
        }

        // Set PicassoProvider's static context directly
        runSafely {
            // Field.set with a null target works only on a static field, so this step depends on
            // PicassoProvider declaring a static field named context.
            PicassoProvider::class.java.getDeclaredField("context").apply {
                isAccessible = true
                set(null, context)
            }
        }
        runSafely {
            ProcessLifecycleOwnerInitializer().attachInfo(context, null)
        }
        runSafely {
            IronsourceLifecycleProvider().attachInfo(context, null)
        }

        // Both components are injected before IxtafenSdkComponent.initialize runs.
        injectAdsComponent(AdsManager)
        injectSdkXComponent(IxtafenSdkComponent)
        // The cast requires applicationContext to be an Application instance.
        IxtafenSdkComponent.initialize(context.applicationContext as Application)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    /**
     * Runs init on the supplied context, then returns a fresh instance as the initialized value.
     */
    override fun create(context: Context): SdkXInitializer {
        init(context)
        return SdkXInitializer()
    }
}
