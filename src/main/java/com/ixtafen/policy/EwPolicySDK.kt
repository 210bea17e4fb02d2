/*
 * Exposes a single SDK object for policy consent, stored real-name auth state, the user's age and
 * gender, and a daily play window for minors. Callers configure Builder and call start2, which
 * binds persisted policy state, starts the server clock, and runs a background step that registers
 * StatePool providers and requests server time. If a listener was set, a main-looper timer
 * notifies GameTimeListeners at the window's edges. Resumed activities are tracked so that the
 * time-limit dialog can be shown on the one currently in front. Until start2 runs, the getters
 * read persisted storage themselves.
 */
package com.ixtafen.policy

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.ads.AgeUtil
import app.ads.BirthdayCache
import app.ads.FunctionNode
import app.ads.GameDayUtil
import app.ads.GameTimeListener
import app.ads.ListenerHolder
import app.ads.PersistentState
import app.ads.PolicyDialog
import app.ads.PolicyWebBuilder
import app.ads.PrefsUtil
import app.ads.PolicyHosts
import app.ads.PrivacyPopup
import app.ads.ServerClock
import app.ads.StateManager
import app.ads.TimeLimitDialog
import app.ads.TimeLimitListener
import com.ixtafen.policy.dialog.RealNameAuthDialog
import com.ixtafen.policy.util.PolicyHttpUtil
import com.ixtafen.pool.StatePool
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.lang.ref.WeakReference

object EwPolicySDK {

    /**
     * Stays false until start2 runs; while false, getAuthMode and isPolicyAccepted load their
     * state from storage themselves.
     */
    private var stateLoaded = false
    /**
     * Keeps scheduleGameTimeCheck from posting a second timer while one is pending; both notify
     * methods clear it again.
     */
    private var scheduled = false
    private val listeners = ListenerHolder<GameTimeListener>()

    @JvmStatic
    fun setStateLoaded(loaded: Boolean) {
        stateLoaded = loaded
    }

    @JvmStatic
    fun getVersion() = "1.7.37"

    /**
     * Starts at 2; Builder.withPublishArea overwrites it, and withDefaultPublishArea sets it to 1.
     */
    var publishArea = 2

    @JvmStatic
    fun addListener(listener: GameTimeListener) {
        listeners.addListener(listener)
    }

    @JvmStatic
    fun getAuthMode(context: Context): AuthMode {
        // A stored value that matches no AuthMode leaves StateManager's current mode as it is;
        // with nothing stored, the default -1 maps to UnAuth.
        if (!stateLoaded) {
            val mode = PrefsUtil.getInt(context, "auth_state", AuthMode.UnAuth._value)
            AuthMode.values().firstOrNull { it._value == mode }?.let { StateManager.setAuthMode(it) }
        }
        return StateManager.getAuthMode()
    }

    enum class AuthMode(val _value: Int) {
        RealAuth(4), DatabaseCompareAuth(3), ServiceAutoPassAuth(2), LocalIDCardNoAuth(1), SkippedAuth(0), UnAuth(-1)
    }

    @JvmStatic
    fun isPolicyAccepted(context: Context): Boolean {
        // Binds storage on every call made before start2, so the flag comes from persisted state
        // rather than an unbound holder.
        if (!stateLoaded) StateManager.getPolicyState().bindStorage(PersistentState(context, "policy_state"))
        return StateManager.getPolicyState().hasFlag(1L)
    }

    @JvmStatic
    fun getAgeValue(context: Context): Int {
        // A cached birthday wins; otherwise the stored one is used, and 0L when none was saved.
        val birthday = BirthdayCache.getBirthday() ?: PrefsUtil.getLong(context, "user_birthday", 0L)
        return AgeUtil.getAge(birthday)
    }

    @JvmStatic
    fun getGender(context: Context): Boolean? {
        // Returns null unless flag 4L is set; when it is set but no value was saved, the result is
        // false.
        return if (StateManager.getPolicyState().hasFlag(4L)) PrefsUtil.getBoolean(context, "user_sex", false) else null
    }

    @JvmStatic
    fun isUnderAge(context: Context): Boolean {
        val birthday = BirthdayCache.getBirthday() ?: PrefsUtil.getLong(context, "user_birthday", 0L)
        return AgeUtil.isMinor(birthday)
    }

    @JvmStatic
    fun isGameTime(context: Context): Boolean {
        val birthday = BirthdayCache.getBirthday() ?: PrefsUtil.getLong(context, "user_birthday", 0L)
        val isUnderAge = AgeUtil.isMinor(birthday)
        // Adults are always inside the window, so the dialog methods never show for them.
        if (!isUnderAge) return true
        // The day and hour come from server time in GMT+8 rather than the device clock, so
        // changing the device time has no effect.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA).apply {
            time = Date(getServerTime())
        }
        val isGameTimeNow = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY
                || GameDayUtil.isAllowedDay(calendar)
        if (!isGameTimeNow) return false
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        // Only the 20:00 to 20:59 hour counts: on an allowed day 20:15 gives true, and both 19:59
        // and 21:00 give false.
        return hour == 20
    }

    @JvmStatic
    fun showPolicyIfNeeded(context: Context, listener: TimeLimitListener): Boolean {
        // Returns true only when it actually showed a dialog; an already open TimeLimitDialog or
        // an allowed time both give false.
        val needShow = !TimeLimitDialog.isShowing() && !isGameTime(context)
        if (needShow) {
            createPolicyDialogBuilder(context, listener).show()
        }
        return needShow
    }

    @JvmStatic
    fun showPolicyIfNeededForActivity(activity: FragmentActivity, listener: TimeLimitListener): Boolean {
        val needShow = !TimeLimitDialog.isShowing() && !isGameTime(activity)
        if (needShow) {
            createPolicyDialogBuilderForActivity(activity, listener).show()
        }
        return needShow
    }

    @JvmStatic
    fun newPolicyWebBuilder(context: Context) = PolicyWebBuilder(context)

    @JvmStatic
    fun newRealNameAuthDialogBuilder(context: Context) = RealNameAuthDialog.AuthBuilder(context)

    @JvmStatic
    fun newBuilder(activity: FragmentActivity) = PolicyDialog.PolicyDialogBuilder(activity)

    @JvmStatic
    fun newPrivacyDialogBuilder(context: Context) = PrivacyPopup.PrivacyPopupBuilder(context)

    @JvmStatic
    fun createPolicyDialogBuilder(context: Context, listener: TimeLimitListener) =
        TimeLimitDialog.Builder(context).setListener(listener)

    @JvmStatic
    fun createPolicyDialogBuilderForActivity(fa: FragmentActivity, listener: TimeLimitListener) =
        TimeLimitDialog.Builder(fa).setListener(listener)

    class Builder(private val application: Application) {

        fun withPublishArea(publishArea: Int): Builder {
            EwPolicySDK.publishArea = publishArea
            return this
        }

        // Also turns on autoStart, which makes start2 restore the stored auth mode and lets the
        // background step refresh GameDayUtil.
        fun withDefaultPublishArea(): Builder {
            EwPolicySDK.publishArea = 1
            autoStart = true
            return this
        }

        // Setting a listener is the only way to make start2 register the timer and the activity
        // callbacks.
        fun setListener(listener: TimeLimitListener): Builder {
            this.listener = listener
            startAfterCheck = true
            return this
        }

        private var autoStart = false
        private var startAfterCheck = false

        private var listener: TimeLimitListener? = null

        private var activityRef: WeakReference<Activity>? = null

        private var autoShowPending = false

        private fun registerPolicyCallbacks() {
            scheduleGameTimeCheck(application)
            addListener(object : GameTimeListener {
                override fun onGameTimeChanged(allow: Boolean) {
                    // The allow flag is ignored; showPolicyIfNeeded checks isGameTime itself. With
                    // no resumed activity, the show is deferred until the next onActivityResumed.
                    val l = this@Builder.listener ?: return
                    activityRef?.get()?.let {
                        showPolicyIfNeeded(it, l)
                    } ?: run {
                        autoShowPending = true
                    }
                }
            })
            application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                // An activity whose class name starts with any of these prefixes is skipped on
                // resume, so it is never tracked or used to host the dialog.
                private val ignoreList = arrayOf(
                    "com.bytedance", "com.mbridge", "com.anythink", "cn.com.chinatelecom",
                    "cn.m4399", "com.kwad", "com.qq", "com.ss.android", "com.tencent",
                    "com.huawei", "com.baidu", "com.google", "com.android", "com.applovin",
                    "com.chartboost", "com.inmobi", "com.facebook", "com.vungle", "com.smaato",
                    "com.adcolony", "com.ironsource", "com.fyber", "com.unity3d", "com.alxad",
                    "com.amazon", "net.pubnative.lite"
                )

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

                }

                override fun onActivityStarted(activity: Activity) {

                }

                override fun onActivityResumed(activity: Activity) {
                    ignoreList.forEach { if (activity.javaClass.name.startsWith(it)) return }
                    // Only a weak reference is kept, so a tracked activity can still be collected;
                    // onActivityPaused clears it.
                    if (activityRef?.get() != activity) activityRef = WeakReference(activity)
                    // Handles a change that arrived while no activity was in front. The flag is
                    // not cleared if listener is null.
                    if (autoShowPending) {
                        val l = listener ?: return
                        if (activity is FragmentActivity)
                            showPolicyIfNeededForActivity(activity, l)
                        else
                            showPolicyIfNeeded(activity, l)
                        autoShowPending = false
                    }
                }

                override fun onActivityPaused(activity: Activity) {
                    if (activityRef?.get() == activity) activityRef = null
                }

                override fun onActivityStopped(activity: Activity) {

                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

                override fun onActivityDestroyed(activity: Activity) {}
            })
        }

        // Touching BirthdayCache first runs its initializer before the state below is bound.
        fun start2() {
            // touching the object makes sure it is initialized
            BirthdayCache
            StateManager.getPolicyState().bindStorage(PersistentState(application, "policy_state"))
            setStateLoaded(true)
            // Restores the stored auth mode the same way getAuthMode does when state is not yet
            // loaded.
            if (autoStart) {
                val mode = PrefsUtil.getInt(application, "auth_state", AuthMode.UnAuth._value)
                AuthMode.values().firstOrNull { it._value == mode }?.let { StateManager.setAuthMode(it) }
            }
            ServerClock.init(application)
            // Runs on a new thread so that the network check and the server-time request stay off
            // the calling thread.
            Thread { runDelayedCheck() }.start()
            if (startAfterCheck) {
                // scheduleGameTimeCheck reads server time right away, possibly before the
                // background request has completed.
                registerPolicyCallbacks()
            }
        }

        private fun runDelayedCheck() {
            // The provider returns null for unknown keys, and each node returns null when given a
            // null Context. For gender, true maps to "girl", false to "boy" and unknown to null.
            StatePool.registerProvider { key ->
                when (key) {
                    "isGameTime" -> FunctionNode<String, Any> { context: Context? -> context?.let { isGameTime(it) } }
                    "ageValue" -> FunctionNode<String, Any> { context: Context? -> context?.let { getAgeValue(it) } }
                    "gender" -> FunctionNode<String, Any> { context: Context? ->
                        when (context?.let { getGender(it) }) {
                            true -> "girl"
                            false -> "boy"
                            else -> null
                        }
                    }
                    else -> null
                }
            }
            // With no network, server time is not requested and GameDayUtil is not refreshed.
            if (!PolicyHttpUtil.isNetworkAvailable(application)) return
            // The time server (PolicyHosts setting) is asked for the current time, with 3 passed
            // as the attempt count.
            PolicyHttpUtil.requestServerTime(PolicyHosts.timeUrl(), 3, application)
            if (autoStart) {
                GameDayUtil.refresh(application)
            }
        }
    }

    /**
     * Does nothing for adults, outside allowed days, or from 21:00 onward; in those cases
     * scheduled stays false, so a later call can try again.
     */
    fun scheduleGameTimeCheck(context: Context) {
        if (scheduled) return
        if (isUnderAge(context)) {
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA).apply {
                time = Date(getServerTime())
            }
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val isGameTimeNow = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY
                    || GameDayUtil.isAllowedDay(calendar)
            if (!isGameTimeNow) return
            // GMT+8 is a whole-hour offset, so getServerTime() % 3600000 equals the milliseconds
            // already past in the local hour.
            if (hour < 21 ) {
                scheduled = true
                if (hour ==20 ){
                    // At 20:40 the delay is 3600000 - 2400000 = 1200000 ms, so listeners hear
                    // false at 21:00.
                    Handler(Looper.getMainLooper()).postDelayed({
                        notifyListenersFalse()
                    }, 3600000L - (getServerTime()% 3600000L))

                }else{
                    // At 18:30 the delay is 2*3600000 - 1800000 = 5400000 ms, so listeners hear
                    // true at 20:00. The reschedule then hits the hour-20 branch and posts false
                    // for 21:00.
                    Handler(Looper.getMainLooper()).postDelayed({
                     notifyListenersTrue()
                     scheduleGameTimeCheck(context)
                    },(20-hour)*3600000L- (getServerTime()% 3600000L))

                }
            }
        }
    }

    @JvmStatic
    fun getServerTime(): Long {
       return ServerClock.now()
    }

    @JvmStatic
    fun notifyListenersFalse() {
        // Clears scheduled after notifying, so a listener that calls scheduleGameTimeCheck during
        // the callback finds it still set and posts nothing.
        listeners.notifyListeners { it.onGameTimeChanged(false) }
        scheduled = false
    }

    @JvmStatic
    fun notifyListenersTrue() {
        listeners.notifyListeners { it.onGameTimeChanged(true) }
        scheduled = false
    }

    /**
     * EwPolicyWebView looks entries up by No_, which runs from 1 to 12 with no gaps.
     */
    enum class PolicyAccount(val accountName: String, val No_: Int) {
        MAINLAND_CHINA("示例工作室", 1),
        GP_FOCUS_APPS("Maple Soft", 2),
        GP_IXTAFEN("Blue Harbor", 3),
        GP_CREATIVE_APPS("Bright Pixel", 4),
        GP_PUZZLE_GAME_FOR_FREE("Quiet River", 5),
        GP_HAPPY_COLORING("Silver Leaf", 6),
        GP_COLOR_FIT("Stone Bridge", 7),
        GP_DRAW_APP("Green Meadow", 8),
        GP_Hydodo("Red Kite", 9),
        GP_COLOR_JOY("Golden Oak", 10),
        GP_HUNDONG_SOULBOX("White Pine", 11),
        GP_HAPPY_DRAW("Red Kite", 12)
    }

    enum class DisagreeState(val No_: Int) {
        OnBottom(2), OnLeft(3), Invisible(1), OnLineCtrl(4)
    }

    enum class DisagreeAction(val No_: Int) {
        Exit(1), ShowDialog(2), ShowToast(3), OnLineCtrl(4)
    }
}
