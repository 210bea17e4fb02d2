package app.ads

import android.app.Application
import androidx.startup.AppInitializer
import com.ixtafen.ads.SdkXInitializer

/**
 * Makes sure the SDK has started: the startup provider normally runs [SdkXInitializer] before the
 * Application is created; if it did not, it runs now. It runs once either way.
 */
object SdkInitializer {
    @JvmStatic
    fun init(application: Application) {
        AppInitializer.getInstance(application).initializeComponent(SdkXInitializer::class.java)
    }
}
