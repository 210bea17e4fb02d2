package app.ads

/**
 * Where the policy SDK's servers are: the time server (Date header) and the real-name check
 * service. Set by the system properties ixtafen.policy.time_url and ixtafen.policy.auth_url; by
 * default the replacement servers on this machine (stubs/: PolicyTimeServer, RealNameServer).
 */
object PolicyHosts {
    const val DEFAULT_TIME_URL = "http://127.0.0.1:18791/"
    const val DEFAULT_AUTH_URL = "http://127.0.0.1:18792"

    @JvmStatic
    fun timeUrl(): String = System.getProperty("ixtafen.policy.time_url") ?: DEFAULT_TIME_URL

    @JvmStatic
    fun authUrl(): String = (System.getProperty("ixtafen.policy.auth_url") ?: DEFAULT_AUTH_URL).trimEnd('/')
}
