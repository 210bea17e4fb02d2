/*
 * Holds app-wide state as string-keyed values that other code reads by key. init fills them from
 * the package info, the activity and process lifecycle callbacks and the default locale. init must
 * run first with the Application; until then application is null and none of these keys are
 * written. Some keys are not stored values: filterFor maps useDays, useTime and sessionTime to
 * computed nodes, and setState registers further ones whose value is fetched on every read.
 */
package com.ixtafen.pool

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.DateUtils
import app.ads.FilterNode
import app.ads.FunctionNode
import app.ads.NoOpFilter
import app.ads.ObservableNode
import app.ads.SessionTimeFunction
import app.ads.SpfStore
import app.ads.StatePoolStore
import app.ads.UseTimeFunction
import java.lang.ref.WeakReference
import java.util.Locale

object StatePool : StatePoolStore<String, Any>() {

    /**
     * These are separate pools keyed by Int and Long, holding none of the string-keyed entries of
     * this object.
     */
    val intStates = StatePoolStore<Int, Any>()
    val longStates = StatePoolStore<Long, Any>()

    /**
     * Held weakly, so StatePool itself does not keep the Application alive.
     */
    private var applicationRef: WeakReference<Application>? = null
    @JvmStatic
    val application: Application? get() = applicationRef?.get()

    @JvmStatic
    fun init(application: Application) {
        applicationRef = WeakReference(application)
        val packageName = application.packageName
        val packageInfo = application.packageManager.getPackageInfo(packageName, 0)
        @Suppress("DEPRECATION")
        put("versionCode", packageInfo.versionCode)
        put("versionName", packageInfo.versionName)


        // These callbacks track single activities: activityPausing flips on every pause and
        // resume, and curActivity holds the last resumed Activity.
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
                put("activityPausing", true)
            }

            override fun onActivityResumed(activity: Activity) {
                put("activityPausing", false)
                put("curActivity", activity)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })

        // Gives resumeTime a value from init onward, before the process lifecycle first reports
        // ON_RESUME.
        put("resumeTime", System.currentTimeMillis())

        register("useTime", UseTimeFunction)
        register("sessionTime", SessionTimeFunction)

        // Process lifecycle events fire for the app as a whole, so moving between two of its own
        // activities does not toggle foreground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        put("resumeTime", System.currentTimeMillis())
                        put("foreground", true)
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        // The flushes run before resumeTime is overwritten, so at that point it
                        // still holds the moment of the last resume.
                        UseTimeFunction.flush()
                        SessionTimeFunction.flush()
                        put("resumeTime", System.currentTimeMillis())
                        put("foreground", false)
                    }
                    else -> {}
                }
            }
        })

        val locale = Locale.getDefault()
        put("region", locale.country.uppercase())
        put("language", locale.language.lowercase())

        // remember the day of the first launch
        if (SpfStore.getInt("first_date") == 0) {
            // A stored 0 means unset, which UseDaysFunction also checks; once a nonzero day is
            // stored, this branch is skipped on later launches.
            SpfStore.putDefault("first_date", DateUtils.daysSinceInstall(application))
        }
    }

    /**
     * useDays is recomputed through UseDaysFunction on each lookup, the two time keys use their
     * shared function objects, and every other key takes the base class's node.
     */
    override fun filterFor(key: String): FilterNode<String, Any> {
        return when (key) {
            "useDays" -> FunctionNode(UseDaysFunction)
            "useTime" -> UseTimeFunction
            "sessionTime" -> SessionTimeFunction
            else -> super.filterFor(key)
        }
    }

    /** A state computed on each read, as TransmitActivity registers its flags. */
    @JvmStatic
    fun setState(key: String, value: lib.pool.StateValue) = register(key, FunctionNode(value::get))

    @JvmStatic
    fun getBoolean(key: String, default: Boolean = false): Boolean {
        // Falls back to default whenever the node yields no Boolean value.
        return nodeOf(key, default).getBooleanValue() ?: default
    }

    @JvmStatic
    fun getLong(key: String, default: Long = 0): Long {
        return nodeOf(key, default).getLongValue() ?: default
    }

    @JvmStatic
    fun getState(key: String): ObservableNode<String, Any> {
        // A node lacking flag 1 first gets a NoOpFilter proxy; refresh and publishDefault then run
        // on whichever proxy is in place.
        val node = super.observe(key, false)
        if (node.lacksFlag(1)) {
            node.replaceProxy(NoOpFilter())
        }
        node.refresh()
        node.publishDefault()
        return node
    }
}
