package app.ads

import android.app.Application
import androidx.startup.InitializationProvider

/**
 * Makes sure the SDK has started: the startup provider normally runs its initializers
 * ([com.ixtafen.ads.SdkXInitializer], the process lifecycle) before the Application is created;
 * if it did not, it runs now. Each runs once either way.
 */
object SdkInitializer {
    @JvmStatic
    fun init(application: Application) {
        InitializationProvider().attachInfo(application, null)
    }
}
