package app.ads

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * Copies a saved picture into the gallery (MediaStore), in the album named after the app.
 */
object MediaSaver {

    /**
     * Returns the gallery entry, or null when the source is missing or the copy fails.
     */
    @JvmStatic
    fun saveImage(context: Context, srcPath: String, album: String, fileName: String, mimeType: String): Uri? {
        val src = File(srcPath)
        if (!src.isFile) return null
        val resolver = context.contentResolver
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Scoped storage: the entry stays pending until its bytes are written.
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + album)
                values.put(MediaStore.MediaColumns.IS_PENDING, 1)
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
                try {
                    resolver.openOutputStream(uri).use { out ->
                        if (out == null) throw IOException("no stream for $uri")
                        FileInputStream(src).use { it.copyTo(out) }
                    }
                } catch (e: Exception) {
                    resolver.delete(uri, null, null)
                    throw e
                }
                val done = ContentValues()
                done.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(uri, done, null, null)
                uri
            } else {
                // Before Q the file is copied into Pictures/<album> and registered by its path.
                @Suppress("DEPRECATION")
                val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), album)
                dir.mkdirs()
                val dest = File(dir, fileName)
                FileInputStream(src).use { input -> FileOutputStream(dest).use { input.copyTo(it) } }
                @Suppress("DEPRECATION")
                values.put(MediaStore.MediaColumns.DATA, dest.absolutePath)
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun saveMedia(context: Context, srcPath: String, album: String, fileName: String, mimeType: String): Uri? =
        saveImage(context, srcPath, album, fileName, mimeType)
}
