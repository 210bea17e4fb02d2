/*
 * Gives each task kind a numeric value from 0 to 5 and an order flag.
 */
package com.ixtafen.img_loader.thread

@Suppress("unused")
enum class Priority(val value: Int, val order: Boolean) {
    HTTP_UPLOAD_TASK(0, true),
    HTTP_TASK(1, true),
    HTTP_IMG_TASK(2, false),
    FIREBASE_TASK(3, false),
    LOCAL_IMG_TASK(4, false),
    RUN_NOW(5, true);
}
