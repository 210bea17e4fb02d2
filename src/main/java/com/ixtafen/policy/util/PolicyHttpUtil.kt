/*
 * Wraps plain HttpURLConnection GET requests. downloadString reads a whole UTF-8 body, and
 * fetchJson parses that body into a JSONObject; both report any failure as null. requestServerTime
 * only checks the status code and retries with a growing delay. On success it sets
 * SyncFlags.mTimeConnected and records the server's Date header through TimeSync; if every attempt
 * fails, that flag is set to false.
 */
package com.ixtafen.policy.util

import android.content.Context
import android.net.ConnectivityManager
import android.os.SystemClock
import app.ads.SyncFlags
import app.ads.TimeSync
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

object PolicyHttpUtil {

    /**
     * Null covers both a failed download and a body that is not a JSON object, such as a JSON
     * array or an HTML error page.
     */
    fun fetchJson(urlStr: String): JSONObject? {
        val s = downloadString(urlStr) ?: return null
        return try {
            JSONObject(s)
        } catch (_: Exception) {
            null
        }
    }

    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        // With no active network, or one reported as not available, the result is false.
        val info = cm.activeNetworkInfo
        return info != null && info.isAvailable
    }

    fun downloadString(urlStr: String): String? {
        var result: String? = null
        var urlCon: HttpURLConnection? = null
        var inputStream: InputStream? = null
        var inputStreamReader: InputStreamReader? = null
        var reader: BufferedReader? = null
        try {
            urlCon = URL(urlStr).openConnection() as HttpURLConnection
            // Both the connect step and each read of the body have a timeout.
            urlCon.connectTimeout = 5_000
            urlCon.readTimeout = 5_000
            urlCon.doInput = true
            urlCon.doOutput = false
            urlCon.requestMethod = "GET"
            // For status codes of 400 and above, HttpURLConnection throws here, so the catch below
            // turns error responses into a null result as well.
            inputStream = urlCon.inputStream
            inputStreamReader = InputStreamReader(inputStream, "UTF-8")
            reader = BufferedReader(inputStreamReader)
            val buffer = StringBuilder()
            val cs = CharArray(1024)
            var len: Int
            while (reader.read(cs).also { len = it } != -1) {
                // Only len chars are appended, since the last read usually fills just part of the
                // array.
                buffer.append(cs, 0, len)
            }
            result = buffer.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
                inputStreamReader?.close()
                reader?.close()
            } catch (_: IOException) {
            }
            urlCon?.disconnect()
        }
        return result
    }

    enum class State { CONNECT_ERROR, SERVER_ERROR, OK }

    /**
     * At least one attempt is made even when tryTimes is zero or negative, because the loop checks
     * after its body. The calling thread is blocked while sleeping: with tryTimes = 3 and every
     * attempt failing, it sleeps 10 s, then 20 s, and returns false after the third attempt with
     * no further wait.
     */
    fun requestServerTime(urlStr: String, tryTimes: Int = 1, context: Context? = null): Boolean {
        var neededTryTime = tryTimes
        var sleepTime: Long = 10000
        do {
            var urlCon: HttpURLConnection? = null
            try {
                val uri = URL(urlStr)
                urlCon = uri.openConnection() as HttpURLConnection
                urlCon.connectTimeout = 5000
                urlCon.readTimeout = 5000
                urlCon.doInput = true
                urlCon.doOutput = false
                urlCon.requestMethod = "GET"
                val state = urlCon.responseCode
                // Only 200 counts as success; any other status, such as 204 or 304, falls through
                // to the retry step.
                if (state == 200) {
                    SyncFlags.mTimeConnected.setValue(true)
                    // Without a Date header, the local TimeSync.currentTime() is saved instead.
                    val date = urlCon.getHeaderFieldDate("date", TimeSync.currentTime())
                    if (context != null) {
                        TimeSync.saveServerTime(context, date)
                    }
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                urlCon?.disconnect()
            }
            neededTryTime--
            if (neededTryTime >= 1) {
                // wait before retrying, doubling the delay each time
                SystemClock.sleep(sleepTime)
                sleepTime = sleepTime shl 1
            }
        } while (neededTryTime >= 1)
        SyncFlags.mTimeConnected.setValue(false)
        return false
    }
}
