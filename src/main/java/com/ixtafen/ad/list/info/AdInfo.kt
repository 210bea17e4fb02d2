/*
 * Holds one ad's metadata and turns it into an open file descriptor for playback.
 * getAdFileDescriptor() picks img or video by type and asks FileDownloader for that cached file.
 * If that file is absent, it falls back to a file looked up by defHash plus a suffix derived from
 * mime. Each found file is opened through getAdFileDescriptor(file), which also sets
 * ad_material_type. The returned AdFileDescriptor owns the opened stream, and the caller must
 * close it.
 */
package com.ixtafen.ad.list.info

import android.content.Context
import android.content.res.AssetFileDescriptor
import com.ixtafen.ad.core.FileDownloader
import com.ixtafen.ad.core.info.Mime
import com.ixtafen.lib.log.IxtafenLog
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.IOException

class AdInfo  {
    /**
     * 包名
     */
    var pkg: String = ""
    /**
     * 视频或图片的描述
     */
    var caption: String? = null
    var weight: Int = 1
    var adId: String? = null
    var desc: String? = null
    var link: String? = null
    /**
     * 视频地址
     */
    var video: String? = null
    /**
     * 图片
     */
    var img: String? = null
    /**
     * 是否优先使用本地
     */
    var localFirst: Boolean = false
    /**
     * 是否是展示的Item
     */
    var isCurrentItem: Boolean = false
    /**
     * 是否已经展示过
     */
    var isShow: Boolean = false
    var position = -1
    var type = -1
    var ad_group_id = ""
    var ad_material_id = ""
    @Mime
    var mime: String? = null
    var adType: String? = null
    var hash: String? = null
    var defHash: String? = null
    var url: String? = null

    companion object {
        val TYPE_VIDEO = 0
        val TYPE_IMAGE = 1
        val FILE_TYPE_IMG_ONLINE = "img_online"
        val FILE_TYPE_IMG_LOCAL = "img_local"
        val FILE_TYPE_VIDEO_ONLINE = "vid_online"
        val FILE_TYPE_VIDEO_LOCAL = "vid_local"
    }

    /**
     * The resource name is pkg with dots turned into underscores (for example "a.b.c" becomes
     * "a_b_c"), looked up under raw in the app's own package; getIdentifier returns 0 when no such
     * resource exists.
     */
    private fun getResId(context: Context): Int {
        return context.resources.getIdentifier(pkg.replace(".", "_"), "raw", context.packageName)
    }

    /**
     * Overwrites this instance's fields from info and returns this, so AdInfo().copy(x) yields a
     * separate object; isCurrentItem, isShow, position and ad_material_type are not copied and
     * keep their current values.
     */
    fun copy(info: AdInfo): AdInfo {
        weight = info.weight
        pkg = info.pkg
        caption = info.caption
        adId = info.adId
        desc = info.desc
        link = info.link
        video = info.video
        img = info.img
        localFirst = info.localFirst
        type = info.type
        ad_group_id = info.ad_group_id
        ad_material_id = info.ad_material_id
        mime = info.mime
        adType = info.adType
        hash = info.hash
        defHash = info.defHash
        url = info.url
        return this
    }

    fun getAdFileDescriptor(): AdFileDescriptor? {
        // Uses img only when type is TYPE_IMAGE, so the default type of -1 uses video.
        val file = FileDownloader.getFile(if (type == TYPE_IMAGE) img else video)
        if (file.exists()) {
            return getAdFileDescriptor(file)
        } else {
            IxtafenLog.i("缓存不存在,尝试找默认缓存:" + file.name)
        }

        // Reaching this fallback needs mime set, since suffix dereferences mime with !! for any
        // value other than the three known types.
        val file2 = FileDownloader.getFileByHash(defHash, suffix)
        if (file2.exists()) {
            return getAdFileDescriptor(file2)
        } else {
            IxtafenLog.i("尝试找默认缓存（不存在）:" + file2.name)
        }
        return null
    }

    fun getVideoUrl(context: Context): String {
        return "android.resource://" + context.packageName + "/" + getResId(context)
    }

    /**
     * Wraps either an asset descriptor or a plain file stream; start and length mark the readable
     * region inside fileDescriptor.
     */
    class AdFileDescriptor {
        private var assetFileDescriptor: AssetFileDescriptor? = null
        var fileDescriptor: FileDescriptor
        var start: Long = 0
        var length: Long = 0
        var path: String
        private var fileInputStream: FileInputStream? = null

        internal constructor(assetFileDescriptor: AssetFileDescriptor, path: String) {
            this.assetFileDescriptor = assetFileDescriptor
            fileDescriptor = assetFileDescriptor.fileDescriptor
            start = assetFileDescriptor.startOffset
            length = assetFileDescriptor.length
            this.path = "file:///android_asset/$path"
        }

        /**
         * The stream is kept so that close() can release it, because fd belongs to that stream.
         */
        internal constructor(fileInputStream: FileInputStream?, fileDescriptor: FileDescriptor, start: Long, length: Long, path: String) {
            this.fileDescriptor = fileDescriptor
            this.start = start
            this.length = length
            this.path = "file://$path"
            this.fileInputStream = fileInputStream
        }

        /**
         * Closes whichever source was supplied; an IOException is printed, not rethrown, so the
         * second close still runs.
         */
        fun close() {
            if (assetFileDescriptor != null)
                try {
                    assetFileDescriptor!!.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            if (fileInputStream != null)
                try {
                    fileInputStream!!.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

        }
    }

    /**
     * Set by getAdFileDescriptor(file) to one of the online FILE_TYPE constants, chosen by type.
     */
    var ad_material_type: String = ""

    /**
     * Returns null when the file is missing or opening it throws; on success the region covers the
     * whole file, from offset 0 to file.length().
     */
    fun getAdFileDescriptor(file: File): AdFileDescriptor? {
        if (file.exists()) {
            // Assigned before the open attempt, so it changes even when opening then fails.
            ad_material_type = if (type == TYPE_IMAGE) FILE_TYPE_IMG_ONLINE else FILE_TYPE_VIDEO_ONLINE
            try {
                val fileInputStream = FileInputStream(file)
                val fd = fileInputStream.fd
                val length = file.length()
                val path = file.absolutePath
                return AdFileDescriptor(fileInputStream, fd, 0, length, path)
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return null
        } else {
            return null
        }
    }

    private val suffix: String
        get() {
            val suffix: String
            // Any other mime takes the part after the slash, for example "image/webp" gives
            // ".webp"; a value with no slash, or "video/" whose empty tail is dropped, fails on
            // index 1.
            when (mime) {
                "image/jpeg" -> {
                    suffix = ".jpg"
                }
                "image/png" -> {
                    suffix = ".png"
                }
                "video/mp4" -> {
                    suffix = ".mp4"
                }
                else -> suffix = "." + mime!!.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()[1]
            }
            return suffix
        }
}
