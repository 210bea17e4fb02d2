package app.ads

/**
 * The app's key and store channel, set by the Application before the SDK starts.
 */
object SdkConfig {
    @JvmStatic
    var token: String = ""

    @JvmStatic
    var channel: String = ""
}
