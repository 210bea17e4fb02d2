/*
 * Probes once, at first use, which remote-config SDKs are on the classpath and keeps the outcome
 * as read-only flags. checkAvailable and defaultSource make their decisions from those flags.
 */
package app.ads

import com.ixtafen.config.EwConfigSDK.RemoteSource
import com.ixtafen.config.exception.EwAnalyticsException
import com.ixtafen.sdkx.SdkX
import com.fineboost.sdk.cconfig.RemoteConfigSettings as CRemoteConfigSettings
import com.fineboost.sdk.cconfig.YFRemoteConfig
import com.fineboost.sdk.cconfig.listener.ConfigStatusChangedListener
import com.umeng.cconfig.RemoteConfigSettings
import com.umeng.cconfig.UMRemoteConfig
import com.umeng.cconfig.listener.OnConfigStatusChangedListener

internal object RemoteConfigAvailability {
	private val firebaseAvailable: Boolean
	private val umengAvailable: Boolean
	private val yifanAvailable: Boolean
	private val sdkxAvailable: Boolean
	private val configEnabled: Boolean
	private val analyticsEnabled: Boolean

	init {
		// The Firebase, config and analytics flags start true, and no probe here changes them.
		var firebaseAvailable = true
		var umengAvailable = false
		var yifanAvailable = false
		var sdkxAvailable = false
		var configEnabled = true
		var analyticsEnabled = true
		// Each probe touches class literals. A missing class raises an Error such as
		// NoClassDefFoundError, hence the Throwable catch, and the flag is set only when all of
		// that probe's classes resolve.
		try {
			RemoteConfigSettings::class.java
			UMRemoteConfig::class.java
			OnConfigStatusChangedListener::class.java
			umengAvailable = true
		} catch (ignore: Throwable) {}
		try {
			CRemoteConfigSettings::class.java
			YFRemoteConfig::class.java
			ConfigStatusChangedListener::class.java
			yifanAvailable = true
		} catch (ignore: Throwable) {}
		try {
			SdkX::class.java
			sdkxAvailable = true
		} catch (ignore: Throwable) {}

		// The locals let each try block set a flag conditionally, so each val is assigned exactly
		// once.
		this.firebaseAvailable = firebaseAvailable
		this.umengAvailable = umengAvailable
		this.yifanAvailable = yifanAvailable
		this.sdkxAvailable = sdkxAvailable
		this.configEnabled = configEnabled
		this.analyticsEnabled = analyticsEnabled
	}

	val isFirebaseAvailable: Boolean
		get() = firebaseAvailable

	val isUmengAvailable: Boolean
		get() = umengAvailable

	val isYifanAvailable: Boolean
		get() = yifanAvailable

	val isSdkxAvailable: Boolean
		get() = sdkxAvailable

	val isConfigEnabled: Boolean
		get() = configEnabled

	val isAnalyticsEnabled: Boolean
		get() = analyticsEnabled

	/**
	 * Throws EwAnalyticsException naming the missing dependency when the requested source's SDK
	 * was not detected; other RemoteSource values are not checked.
	 */
	fun checkAvailable(value: RemoteSource) {
		when (value) {
			RemoteSource.UMENG -> {
				if (!umengAvailable) {
					throw EwAnalyticsException("未集成com.umeng.umsdk:abtest依赖库")
				}
			}
			RemoteSource.YIFAN -> {
				if (!yifanAvailable) {
					throw EwAnalyticsException("未集成com.fineboost.sdk:adu-sdk依赖库")
				}
			}
			RemoteSource.FIREBASE -> {
				if (!firebaseAvailable) {
					throw EwAnalyticsException("未集成com.google.firebase:firebase-config依赖库")
				}
			}
			else -> {}
		}

	}

	/**
	 * Priority is FIREBASE, then UMENG, then YIFAN, falling back to FIREBASE when no flag is set.
	 */
	val defaultSource: RemoteSource
		get() = when {
			firebaseAvailable -> RemoteSource.FIREBASE
			umengAvailable -> RemoteSource.UMENG
			yifanAvailable -> RemoteSource.YIFAN
			else -> RemoteSource.FIREBASE
		}
}
