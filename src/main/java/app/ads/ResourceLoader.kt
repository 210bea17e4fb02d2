/*
 * Opens a classpath resource as a stream. It uses this class's loader when there is one and the
 * system loader otherwise. It returns null when the resource cannot be found.
 */
package app.ads

import com.safedk.android.internal.partials.BoltsNetworkBridge
import java.io.InputStream

class ResourceLoader {
    fun openResource(path: String): InputStream? {
        val cl = ResourceLoader::class.java.classLoader
        if (cl == null) {
            return ClassLoader.getSystemResourceAsStream(path)
        } else {
            val url = cl.getResource(path) ?: return null
            val conn = url.openConnection()
            conn.useCaches = false
            return BoltsNetworkBridge.urlConnectionGetInputStream(conn)
        }
    }
}
