/*
 * Blocking HTTP helpers on HttpURLConnection, plus a manifest metadata lookup. fetchAccessToken
 * posts JSON through postJson to the auth host's /token path and reads data.access_token from the
 * reply. verifyIdCard builds a query URL, sends it through getWithBearer with that token, and
 * parses the body as JSON. Network and parse failures come back as null, so callers must
 * null-check each step.
 */
package app.ads

import android.content.Context
import android.content.pm.PackageManager
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

object ApiClient {

    /**
     * 获取访问令牌
     */
    fun fetchAccessToken(appId: String): String? {
        // The app id is sent under the app_secret key, alongside a fixed grant type and scope.
        val secret = JSONObject().apply {
            put("grant_type", "client_credentials")
            put("app_secret", appId)
            put("scope", "alarm")
        }
        val dataStr = postJson(
            PolicyHosts.authUrl() + "/token",
            secret.toString()
        ) ?: return null
        // A non-JSON body or one without a data object yields null, while data lacking
        // access_token yields an empty string.
        try {
            val dataObj = JSONObject(dataStr).optJSONObject("data")
            return dataObj?.optString("access_token", "")
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * 获取appId
     */
    fun readAppId(context: Context): String? {
        val appInfo = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        // Null when the manifest has no meta-data; getString also gives null when the key is
        // absent.
        return if (appInfo.metaData == null) {
            null
        } else {
            appInfo.metaData.getString("ixtafen_app_id") }

    }

    fun getWithBearer(urlStr: String, accessToken: String): String? {
        var connection: HttpURLConnection? = null
        var isr: InputStreamReader? = null
        var br: BufferedReader? = null
        var inputStream: InputStream? = null

        try {
            val url = URL(urlStr)
            connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = 5000
            connection.doInput = true
            connection.doOutput = false
            connection.requestMethod = "GET"
            connection.setRequestProperty("Authorization", "Bearer $accessToken")

            // A non-200 status reads the error stream, so an error body is returned like a success
            // and the caller never sees the status; a null error stream makes the reader throw,
            // ending in null.
            inputStream = if (connection.responseCode == 200) {
                connection.inputStream
            } else {
                connection.errorStream
            }

            isr = InputStreamReader(inputStream, "UTF-8")
            br = BufferedReader(isr)
            val sb = StringBuilder()
            val cBuf = CharArray(1024)
            var rLen: Int
            // Reads 1024-char chunks until read returns -1, appending only the rLen chars actually
            // filled.
            while ((br.read(cBuf).also { rLen = it }) != -1) {
                sb.append(cBuf, 0, rLen)
            }
            return sb.toString()

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            // An IOException from one close skips the closes after it; disconnect still runs.
            try {
                inputStream?.close()
                isr?.close()
                br?.close()
            } catch (_: IOException) {
            }
            connection?.disconnect()
        }
    }

    // 身份证实名校验
    fun verifyIdCard(url: String, IDCardNo: String, IDCardName: String, token: String): JSONObject? {
        // Values are appended as given, e.g. cardNo A and realName B give url?cardNo=A&realName=B.
        val verifyUrl = StringBuffer(url)
            .append("?cardNo=").append(IDCardNo)
            .append("&realName=").append(IDCardName)
        val res = getWithBearer(verifyUrl.toString(), token) ?: return null
        // Any body that is not a JSON object, such as a plain error page, gives null.
        return try { JSONObject(res) } catch (e: Exception) { null }
    }

    fun postJson(urlStr: String, json: String): String? {
        var connection: HttpURLConnection? = null
        var isr: InputStreamReader? = null
        var br: BufferedReader? = null
        var inputStream: InputStream? = null
        try {
            val url = URL(urlStr)
            connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = 5000
            connection.doInput = true
            connection.doOutput = true

            // 设置以post方式提交数据
            connection.requestMethod = "POST"

            connection.setRequestProperty("Content-Type", "application/json")
            // Counts UTF-8 bytes, not chars: two CJK characters give a length of 6.
            connection.setRequestProperty("Content-Length", json.toByteArray().size.toString())

            val outputStream  = connection.outputStream
            outputStream .write(json.toByteArray())

            // Only status 200 has its body read; any other status falls through to the null after
            // finally.
            if (connection.responseCode == 200) {

                // 获取响应的输入流对象
                inputStream = connection.inputStream
                // 创建字符输入流对象
                isr = InputStreamReader(inputStream, "UTF-8")
                // 高效缓冲读取字符输入流
                br = BufferedReader(isr)
                val sb = StringBuilder()
                // 每次读取到的字符数
                var temp: Int
                val buf = CharArray(1024)
                while ((br.read(buf).also { temp = it }) != -1) {
                    sb.append(buf, 0, temp)
                }
                return sb.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            try {
                // 关闭流
                inputStream?.let { inputStream!!.close() }
                isr?.let { isr!!.close() }
                br?.let { br!!.close() }
            } catch (e2: IOException) {
            }
            // 关闭连接
            connection?.disconnect()
        }
        return null
    }
}
