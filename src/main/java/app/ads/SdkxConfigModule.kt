/*
 * Config module backed by SdkX online parameters, where each remote value is read from SdkX by
 * key. Initialization sets status 2, loads config, then notifies listeners and the config SDK's
 * source listener.
 */
package app.ads

import android.app.Application
import com.ixtafen.config.EwConfigSDK
import com.ixtafen.sdkx.SdkX

class SdkxConfigModule : ConfigModuleBase() {
    override fun initialize(application: Application, delegates: ListenerList<ParamsLoadedListener>) {
        super.initialize(application, delegates)
        setStatus(2)
        loadConfig()
        // Listeners are told of the update only after loadConfig returns.
        delegates.notifyListeners {
            onUpdated()
        }
        EwConfigSDK.sourceListener?.onSourceUpdated()
    }

    override fun getRemoteValue(key: String): ConfigValue? {
        return ValueHolder(EwConfigSDK.ValueSource.REMOTE, SdkX.getOnlineParam(key))
    }

    override fun getModuleName(): String {
        return "sdkx"
    }

    override val configDataKey: String
        get() = "sdkx_config_data"
}
