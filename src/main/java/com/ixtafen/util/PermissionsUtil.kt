/*
 * Checks and requests runtime permissions and returns integer codes that callers compare against.
 * A flag stored per permission tag records that a request was made, which lets a later check tell
 * a blocked permission from one never asked. evaluatePermissionResult maps the activity's result
 * callback for the same request code to 1 or 2.
 */
package com.ixtafen.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.ads.SpfStore

object PermissionsUtil {

    @JvmStatic
    fun checkPermission(activity: Activity, permission: PermissionEnum) =
        checkPermissionState(activity, permission.permission, permission.permissionTag)

    /**
     * 0: granted, 1: requested, 2: denied and the system will not ask again
     */
    @JvmStatic
    fun checkPermissionState(
        activity: Activity,
        permission: String,
        permissionTag: String?
    ): Int {
        // The tag is the key of the stored asked-before flag; without a tag, the permission string
        // itself is used.
        val tag = permissionTag ?: permission
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return 0
        }

        // On the very first call, shouldShowRequestPermissionRationale is also false, so the
        // stored flag is what separates never-asked (request, return 1) from blocked (return 2).
        // After one plain denial the rationale is true, so the permission is requested again.
        if (SpfStore.getBoolean(tag) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            return 2
        } else {
            SpfStore.putDefault(tag, true)
            // 609 is the request code that evaluatePermissionResult matches. The actual outcome
            // arrives later in the activity's onRequestPermissionsResult, not in this return
            // value.
            ActivityCompat.requestPermissions(activity, arrayOf(permission), 609)
        }
        return 1
    }

    @JvmStatic
    fun checkStoragePermission(activity: Activity): Int {
        return checkStorageSelector(activity, true)
    }

    @JvmStatic
    fun checkStorageSelector(activity: Activity, systemSelector: Boolean): Int {
        // With the system selector, Android 10 and later need no storage permission and return 0.
        // Without it, Android 13 and later check READ_MEDIA_IMAGES. Every other case falls through
        // to READ_EXTERNAL_STORAGE.
        if (systemSelector) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return 0
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return checkPermission(activity, PermissionEnum.READ_MEDIA_IMAGES)
        }
        return checkPermission(activity, PermissionEnum.READ_EXTERNAL_STORAGE)
    }

    /**
     * 0: not our request, 1: granted, 2: denied
     */
    @JvmStatic
    fun evaluatePermissionResult(requestCode: Int, grantResults: IntArray): Int {
        return when (requestCode) {
            609 -> {
                // Only the first grant result is read because each request asks for one
                // permission. An empty array, as when the request is interrupted, counts as
                // denied.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    1
                } else {
                    2
                }
            }
            else -> {
                0
            }
        }
    }

    /**
     * The permissionTag values are the storage keys that checkPermissionState reads and writes.
     */
    enum class PermissionEnum(val permission: String, val permissionTag: String) {
        WRITE_EXTERNAL_STORAGE(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            "permission_write_storage"
        ),
        READ_EXTERNAL_STORAGE(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            "permission_external_storage"
        ),
        CAMERA(
            Manifest.permission.CAMERA,
            "permission_camera"
        ),
        POST_NOTIFICATIONS(
            Manifest.permission.POST_NOTIFICATIONS,
            "permission_notification"
        ),
        READ_MEDIA_IMAGES(
            Manifest.permission.READ_MEDIA_IMAGES,
            "permission_read_media_images"
        )
    }
}
