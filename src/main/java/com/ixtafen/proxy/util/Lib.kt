/*
 * Lists optional dependencies and probes each one once, when the enum is initialised, by running
 * its loader; isSupport caches the outcome, and require() throws IllegalArgumentException with the
 * entry's message if the probe failed.
 */
package com.ixtafen.proxy.util

import com.anythink.core.api.ATSDK

enum class Lib(private val message: String, loadClz: () -> Unit) {

    EwEventSDK("未集成com.ixtafen:ew-analytics-event依赖库", {}),

    EwConfigSDK("未集成com.ixtafen:ew-analytics-config依赖库", {}),

    Adjust("未集成com.adjust.sdk:adjust-android依赖库", {}),

    Yifan("未集成com.fineboost.sdk:dataacqu依赖库", {}),

    Umeng("未集成com.umeng.umsdk:common依赖库", {}),

    TopOn("未集成com.topon.libs:anythink_core依赖库", { ATSDK::class.java }),

    IxtafenAdCard("未集成com.ixtafen.ad:card依赖库", {}),

    IxtafenFeedback("未集成com.ixtafen.android:feedback依赖库", {}),

    IxtafenRate("未集成com.ixtafen.dialog:rate依赖库", {}),

    Debugger("未集成com.ixtafen.glibrary:debugger依赖库", {});

    // The loader fails when the library's classes are missing from the build
    val isSupport: Boolean = try {
        // A missing class surfaces as NoClassDefFoundError, which is an Error rather than an
        // Exception, so the catch must take Throwable.
        loadClz()
        true
    } catch (e: Throwable) {
        false
    }

    fun require() {
        require(isSupport) { message }
    }
}
