package app.analytics

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Log
import app.ads.AdRequestBuilder
import model.AdError2
import adconfig.AdConfig
import adlistener.ActivityAdListener
import ads.MultiTaskRunnable
import app.ads.FullScreenAdListener
import app.ads.FullScreenAdManager
import app.ads.NativeAdListener
import app.ads.NativeAdManager
import app.ads4.BannerAdManager
import app.ads4.FullscreenAdManager
import app.adsource.PriorityAdConfig
import app.adunits.NativeAdExtraUnit
import app.adunits.NativeAdFallbackUnit
import app.adunits.NativeAdUnit
import app.adunits.OpenAdExtraUnit
import app.adunits.OpenAdFallbackUnit
import app.adunits.OpenAdUnit
import app.bidding.NativeBiddingConfig
import app.bidding.OpenBiddingConfig
import billing.PurchaseManager
import app.config.ConfigSource.AppSessionHolder
import crash.CrashHandler
import app.device.SessionInfo
import app.device.Setup
import app.engage.ActivityHolder
import app.log.Logger
import app.mediation.OpenMediationConfig
import app.nativemediation.NativeMediationConfig
import app.plugin.util.DeviceMemory
import app.plugin.util.StringDecoder
import app.referrer.DeviceReferrer
import app.ui.actions.ValueSupplier
import app.settings.ConfigReader
import com.google.firebase.analytics.FirebaseAnalytics
import io.flutter.embedding.engine.FlutterEngine
import org.json.JSONObject
import userconfig.helper.AppSettings

object Analytics {

	@JvmField
	var listener: AdEventListener? = null

	@JvmField
	var engine: FlutterEngine? = null

	/** What the Dart side's host calls go to (set at start by LifecycleHelper). */
	@JvmField
	var callback: Any? = null

	@JvmField
	var application: Application? = null

	@JvmField
	var session: AppSessionHolder? = null

	@JvmField
	val defaultValue: String = StringDecoder.m("", "")

	@JvmField
	val userProperties = LinkedHashMap<String, String?>()

	@JvmField
	val extras = LinkedHashMap<String, Any?>()

	class MethodHandler : AdHolder {

		companion object {
			@JvmField
			val instance = MethodHandler()
		}

		override fun isReady(s: String): Boolean {
			val application = Analytics.application
			var ready = false
			if (application != null && application.applicationContext != null && Analytics.session != null) {
				val adToRequest = StringDecoder.m("", "")
				val type = StringDecoder.m("", "")
				if (s == StringDecoder.m("", "")) {
					val manager = FullScreenAdManager.getInstance()
					if (manager == null || !manager.isAdAvailable(ActivityHolder.currentActivity)) {
						return ready
					}
				} else {
					if (s != StringDecoder.m("", "")) {
						return ready
					}
					if (NativeAdManager.ad == null) {
						return ready
					}
				}
				ready = true
			}
			return ready
		}

		override fun requestPermission(s: String) {
			if (Analytics.application != null && Analytics.session != null) {
				val adToRequest = StringDecoder.m("", "")
				val type = StringDecoder.m("", "")
				if (s == StringDecoder.m("", "")) {
					val manager = FullScreenAdManager.getInstance()
					if (manager != null) {
						val activity = ActivityHolder.currentActivity
						if (activity == null) {
							Analytics.listener?.notifyAdResult(FullScreenAdManager.getAdName(), false, ValueSupplier(6))
						} else {
							if (PurchaseManager.isPurchased()) {
								Analytics.listener?.notifyAdResult(FullScreenAdManager.getAdName(), false, ValueSupplier(6))
							} else {
								if (manager.needsRelease) {
									manager.release(activity)
									Logger.log(StringDecoder.m("", ""))
									manager.needsRelease = false
								}
								if (manager.isAdAvailable(activity)) {
									Logger.log(StringDecoder.m("", ""))
								} else {
									val currentTimeMillis = System.currentTimeMillis()
									val lastLoadTime = manager.lastLoadTime
									// A previous load that is older than the configured duration is dropped
									if (lastLoadTime != 0L && currentTimeMillis - lastLoadTime > ConfigReader.readPrimaryDuration(activity)) {
										Logger.log(StringDecoder.m("", ""))
										manager.release(activity)
									}
									if (manager.loader != null) {
										Logger.log(StringDecoder.m("", ""))
									} else {
										val h = AdConfig(FullScreenAdListener(manager, activity))
										manager.loader = FullscreenAdManager()
										Logger.tag(StringDecoder.m("", "")).log(StringDecoder.m("", ""))
										val loader = manager.loader
										if (loader != null) {
											StringDecoder.m("", "")
											val region = DeviceReferrer.resolveCountry(activity.application, null)
											// Region codes are grouped; each group has its own ad unit set
											val regionGroup = when (region.hashCode()) {
												2718 -> if (region == StringDecoder.m("", "")) 0 else -1
												2142 -> if (region == StringDecoder.m("", "")) 1 else -1
												2374 -> if (region == StringDecoder.m("", "")) 2 else -1
												2407 -> if (region == StringDecoder.m("", "")) 3 else -1
												2341 -> if (region == StringDecoder.m("", "")) 4 else -1
												else -> -1
											}
											val biddingAppKey = AdRequestBuilder.biddingAppKey
											val mediationAppKey = AdRequestBuilder.mediationAppKey
											h.addAll(
												if (regionGroup != 0 && regionGroup != 1 && regionGroup != 2 && regionGroup != 3)
													if (regionGroup != 4)
														AdRequestBuilder.buildOpenAdRequests(
															activity,
															PriorityAdConfig(AdRequestBuilder.openMainDefault),
															OpenAdUnit(AdRequestBuilder.openUnitDefault, 0),
															OpenAdFallbackUnit(AdRequestBuilder.openFallbackDefault, 0),
															OpenAdExtraUnit(AdRequestBuilder.openExtraDefault, 0),
															OpenMediationConfig(mediationAppKey, AdRequestBuilder.openMediationDefault),
															OpenBiddingConfig(biddingAppKey, AdRequestBuilder.openBiddingDefault)
														)
													else
														AdRequestBuilder.buildOpenAdRequests(
															activity,
															PriorityAdConfig(AdRequestBuilder.openMainSecondary),
															OpenAdUnit(AdRequestBuilder.openUnitSecondary, 0),
															OpenAdFallbackUnit(AdRequestBuilder.openFallbackSecondary, 0),
															null,
															OpenMediationConfig(mediationAppKey, AdRequestBuilder.openMediationSecondary),
															OpenBiddingConfig(biddingAppKey, AdRequestBuilder.openBiddingSecondary)
														)
												else
													AdRequestBuilder.buildOpenAdRequests(
														activity,
														PriorityAdConfig(AdRequestBuilder.openMainPrimary),
														OpenAdUnit(AdRequestBuilder.openUnitPrimary, 0),
														OpenAdFallbackUnit(AdRequestBuilder.openFallbackPrimary, 0),
														null,
														OpenMediationConfig(mediationAppKey, AdRequestBuilder.openMediationPrimary),
														OpenBiddingConfig(biddingAppKey, AdRequestBuilder.openBiddingPrimary)
													)
											)
											loader.start(activity, h)
										}
										manager.lastLoadTime = currentTimeMillis
									}
								}
							}
						}
					}
				} else if (s == StringDecoder.m("", "")) {
					val activity = ActivityHolder.currentActivity
					if (activity != null && !NativeAdManager.loadStarted && !CrashHandler.shouldSkip(activity)) {
						if (!PurchaseManager.isPurchased() && NativeAdManager.ad == null) {
							val bVar = BannerAdManager()
							val h = AdConfig(NativeAdListener(bVar))
							val isPrimary = StringDecoder.m("", "")
							val region = DeviceReferrer.resolveCountry(activity.application, null)
							val regionGroup = when (region.hashCode()) {
								2718 -> if (region == StringDecoder.m("", "")) 0 else -1
								2142 -> if (region == StringDecoder.m("", "")) 1 else -1
								2374 -> if (region == StringDecoder.m("", "")) 2 else -1
								2407 -> if (region == StringDecoder.m("", "")) 3 else -1
								2341 -> if (region == StringDecoder.m("", "")) 4 else -1
								else -> -1
							}
							val biddingAppKey = AdRequestBuilder.biddingAppKey
							val mediationAppKey = AdRequestBuilder.mediationAppKey
							h.addAll(
								if (regionGroup != 0 && regionGroup != 1 && regionGroup != 2 && regionGroup != 3)
									if (regionGroup != 4)
										AdRequestBuilder.buildNativeAdRequests(
											activity,
											PriorityAdConfig(AdRequestBuilder.nativeMainDefault),
											CrashHandler(),
											NativeAdUnit(AdRequestBuilder.nativeHighDefault, 0),
											NativeAdUnit(AdRequestBuilder.nativeMediumDefault, 0),
											NativeAdUnit(AdRequestBuilder.nativeLowDefault, 0),
											NativeAdFallbackUnit(AdRequestBuilder.nativeFallbackDefault, 0),
											NativeAdExtraUnit(AdRequestBuilder.nativeExtraDefault, 0),
											NativeMediationConfig(mediationAppKey, AdRequestBuilder.nativeMediationDefault),
											NativeBiddingConfig(biddingAppKey, AdRequestBuilder.nativeBiddingDefault)
										)
									else
										AdRequestBuilder.buildNativeAdRequests(
											activity,
											PriorityAdConfig(AdRequestBuilder.nativeMainSecondary),
											CrashHandler(),
											NativeAdUnit(AdRequestBuilder.nativeHighSecondary, 0),
											NativeAdUnit(AdRequestBuilder.nativeMediumSecondary, 0),
											NativeAdUnit(AdRequestBuilder.nativeLowSecondary, 0),
											NativeAdFallbackUnit(AdRequestBuilder.nativeFallbackSecondary, 0),
											null,
											NativeMediationConfig(mediationAppKey, AdRequestBuilder.nativeMediationSecondary),
											NativeBiddingConfig(biddingAppKey, AdRequestBuilder.nativeBiddingSecondary)
										)
								else
									AdRequestBuilder.buildNativeAdRequests(
										activity,
										PriorityAdConfig(AdRequestBuilder.nativeMainPrimary),
										CrashHandler(),
										NativeAdUnit(AdRequestBuilder.nativeHighPrimary, 0),
										NativeAdUnit(AdRequestBuilder.nativeMediumPrimary, 0),
										NativeAdUnit(AdRequestBuilder.nativeLowPrimary, 0),
										NativeAdFallbackUnit(AdRequestBuilder.nativeFallbackPrimary, 0),
										null,
										NativeMediationConfig(mediationAppKey, AdRequestBuilder.nativeMediationPrimary),
										NativeBiddingConfig(biddingAppKey, AdRequestBuilder.nativeBiddingPrimary)
									)
							)
							h.addAll(h)
							bVar.activity = activity
							val context = activity.applicationContext
							val btype = h.listener
							if (btype == null) throw IllegalArgumentException(StringDecoder.m("", ""))
							if (btype !is ActivityAdListener) throw IllegalArgumentException(StringDecoder.m("", ""))
							bVar.configIndex = 0
							bVar.listener = btype
							bVar.configs = h
							if (DeviceMemory.getInstance().isLowMemory(context)) {
								bVar.notifyFailed(AdError2(StringDecoder.m("", "")))
							} else {
								bVar.loadAd(bVar.nextAdConfig())
							}
							NativeAdManager.loadStarted = true
						}
					}
				}
			}
		}

		override fun getValue(s: String): String {
			try {
				if (StringDecoder.m("", "") == s) {
					val l = ArrayList<String>()
					val d = Analytics.application
					if (d != null) {
						val isPremium = if (Analytics.session != null) {
							true.toString()
						} else StringDecoder.m("", "")
						l.add(isPremium)
						l.add(AppSettings.currentLaunchCount().toString())
						var isSim = false
						try {
							val systemService = d.getSystemService(StringDecoder.m("", ""))
							val simState = (systemService as TelephonyManager).simState
							if (simState != 1 && simState != 0 && simState != 6) {
								isSim = true
							}
						} catch (e: Exception) {
							e.printStackTrace()
						}
						l.add(isSim.toString())
						l.add(StringDecoder.m("", ""))
						l.add(d.resources.getInteger(2131427340).toString())
						l.add(SessionInfo.getSessionCount().toString())
						val apiVersion = Setup.getInstallSource(d)
						val secretKey = if (apiVersion.length == 0) StringDecoder.m("", "") else apiVersion
						l.add(secretKey)
						val versionName = DeviceReferrer.resolveCountry(d, Analytics.session?.getString(Analytics.application, StringDecoder.m("", "")))
						val isConfigured = versionName.ifEmpty {
							StringDecoder.m("", "")
						}
						l.add(isConfigured)
						l.add(if (SessionInfo.token.length > 0) StringDecoder.m("", "") else StringDecoder.m("", ""))
						l.add(StringDecoder.m("", ""))
					}
					return l.joinToString(StringDecoder.m("", ""))
				}
				if (StringDecoder.m(
						"",
						""
					) == s
				) {
					return Setup.getVersionInfo()
				}
				if (s.contains(StringDecoder.m("", ""))) {
					return s.split(StringDecoder.m("", "")).map { key ->
						val value = Analytics.session?.getString(Analytics.application, key)
						if (value == null || value.length == 0) Analytics.defaultValue else value
					}.joinToString(StringDecoder.m("", ""))
				}
				val value = Analytics.session?.getString(Analytics.application, s)
				return if (value != null && value.length != 0) value else Analytics.defaultValue
			} catch (e: Exception) {
				e.printStackTrace()
				return ""
			}
		}

		override fun logEvent(event: String) {
			try {
				val activity = Analytics.application ?: return
				val parsed = JSONObject(event)
				if (handleConfig(activity, parsed)) return
				var name = ""
				val bundle = Bundle()
				val iterator = parsed.keys()
				while (iterator.hasNext()) {
					val key = iterator.next()
					val value = parsed.opt(key)
					if (value != null) {
						if (key == StringDecoder.m("", "") && value is String) {
							name = value
							continue
						}
						when (value) {
							is String -> bundle.putString(key, value)
							is Int -> bundle.putInt(key, value)
							is Long -> bundle.putLong(key, value)
							is Double -> bundle.putDouble(key, value)
							is Boolean -> bundle.putBoolean(key, value)
						}
					}
				}
				if (name.length > 0) FirebaseAnalytics.getInstance(activity)
					.logEvent(name, bundle)
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}

	private fun handleConfig(application: Application, json: JSONObject): Boolean {
		var enabled: Boolean
		try {
			val key = StringDecoder.m("", "")
			enabled = json.optBoolean(key)
			if (enabled) {
				val iterator = json.keys()
				while (iterator.hasNext()) {
					val name = iterator.next()
					if (name != key) {
						val value = json.opt(name)
						if (value != null && value is String) {
							setUserProperty(application, name, value)
							if (session != null) continue
							Log.e(StringDecoder.m("", ""), "$name=$value")
						}
					}
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
			enabled = false
		}
		return enabled
	}

	@JvmStatic
	fun postEvent(type: String, value: String?) {
		val listener = listener
		if (listener != null) {
			try {
				listener.handler.post(MultiTaskRunnable(listener, type, value, 2))
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}

	@JvmStatic
	fun setUserProperty(context: Context, propName: String, value: String?) {
		try {
			val content = StringDecoder.m("", "")
			val isSameProperty = propName == content
			val map = userProperties
			// A stored marker value for this property is never overwritten
			if (isSameProperty && map.containsKey(content) && map[content] == StringDecoder.m("", "")) return
			map[propName] = value
			FirebaseAnalytics.getInstance(context).setUserProperty(propName, value)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}
}
