package io.cloudx.sdk.internal.nefta

import android.content.Context
import io.cloudx.sdk.internal.advertisingid.AdvertisingIdProvider
import io.cloudx.sdk.internal.appinfo.AppInfoProvider
import io.cloudx.sdk.internal.connectioninfo.ConnectionInfoProvider
import io.cloudx.sdk.internal.connectioninfo.toOrtbConnectionType
import io.cloudx.sdk.internal.deviceinfo.DeviceInfoProvider
import io.cloudx.sdk.internal.deviceinfo.toOrtbDeviceType
import io.cloudx.sdk.internal.httpclient.UserAgentProvider
import io.cloudx.sdk.internal.screen.ScreenInfoProvider
import io.cloudx.sdk.internal.util.toInt
import org.json.JSONObject
import java.util.Date
import java.util.TimeZone

/**
 * Each provider defaults to its shared instance for the given context; tests can pass their own. A
 * null country means no country is reported.
 */
class CXNeftaRequestProvider(
    context: Context,
    private val country: String? = null,
    private val sdkVersion: String = "4.2.0",
    private val appInfoProvider: AppInfoProvider = AppInfoProvider.instance(context),
    private val deviceInfoProvider: DeviceInfoProvider = DeviceInfoProvider.instance(context),
    private val screenInfoProvider: ScreenInfoProvider = ScreenInfoProvider.instance(context),
    private val connectionInfoProvider: ConnectionInfoProvider = ConnectionInfoProvider.instance(context),
    private val userAgentProvider: UserAgentProvider = UserAgentProvider.instance(context),
    private val advertisingIdProvider: AdvertisingIdProvider = AdvertisingIdProvider.instance(context)
) {
    /**
     * Headers carry the same app identity and SDK version as the init body, so both must be read
     * from the same providers.
     */
    suspend fun buildHeaders(nuid: String): Map<String, String> {
        val appInfo = appInfoProvider.getAppInfo()

        return mapOf(
            "nefta-sdk-version" to sdkVersion,
            "nefta-sdk-platform" to "android",
            "nefta-sdk-bundle" to appInfo.packageName,
            "nefta-sdk-app-version" to appInfo.appVersion,
            "nefta-sdk-nuid" to nuid
        )
    }

    /**
     * Builds the JSON payload used for the Nefta "init" request.
     *
     * Collects app, device, screen, advertising and connection data from the providers into a JSONObject.
     *
     * - Populates user/session, app and device metadata fields.
     * - Reads the limit ad tracking flag from the Advertising ID provider and writes it as an Int to both "dnt" and "lmt".
     * - If a country is provided and non-blank, includes user_geo.country.
     * - Always includes the UTC offset (in minutes) under user_geo.utcoffset.
     *
     * @param nuid The network user identifier to attach to the payload.
     * @param sessionId The session identifier.
     * @return A JSONObject containing session, app, device and user_geo information.
     */
    suspend fun buildInitRequest(
        nuid: String,
        sessionId: Int,
    ): JSONObject {
        // Providers are queried fresh on every call, so the payload reflects current device,
        // screen and advertising state.
        val appInfo = appInfoProvider.getAppInfo()
        val deviceInfo = deviceInfoProvider.getDeviceInfo()
        val screenInfo = screenInfoProvider.getScreenInfo()
        val advertisingId = advertisingIdProvider.getAdvertisingId()
        // One value feeds both "dnt" and "lmt", so the two device fields always match; true
        // becomes 1, false 0.
        val dnt = advertisingId.isLimitAdTrackingEnabled.toInt()

        return JSONObject().apply {
            put("nuid", nuid)
            put("session_id", sessionId)
            put("app_bundle", appInfo.packageName)
            put("app_platform", "android")
            put("app_version", appInfo.appVersion)
            put("sdk_version", sdkVersion)
            put("device", JSONObject().apply {
                put("dnt", dnt)
                put("lmt", dnt)
                put("ua", userAgentProvider.userAgentOrFallback())
                put("devicetype", deviceInfo.toOrtbDeviceType())
                put("make", deviceInfo.manufacturer)
                put("model", deviceInfo.model)
                put("os", deviceInfo.os)
                put("osv", deviceInfo.osVersion)
                put("hwv", deviceInfo.hwVersion)
                put("h", screenInfo.heightPx)
                put("w", screenInfo.widthPx)
                put("ppi", screenInfo.densityDpi)
                put("pxratio", screenInfo.density)
                put("langb", deviceInfo.language)
                put("carrier", deviceInfo.mobileCarrier)
                // An empty mccmnc is left out entirely rather than sent as an empty string.
                if (deviceInfo.mccmnc.isNotEmpty()) {
                    put("mccmnc", deviceInfo.mccmnc)
                }
                // A null connection info still reaches toOrtbConnectionType, which is called on a
                // nullable type.
                put("connectiontype", connectionInfoProvider.getConnectionInfo()?.type.toOrtbConnectionType())
                put("ifa", advertisingId.advertisingId)
            })
            put("user_geo", JSONObject().apply {
                // A null or blank country omits the key, leaving user_geo with only utcoffset.
                country?.let {
                    if (it.isNotBlank()) {
                        put("country", it)
                    }
                }
                // Offset is for the current instant, so daylight saving is included; milliseconds
                // divided by 60,000 gives minutes, e.g. UTC+5:30 yields 330 and UTC-8 yields -480.
                put("utcoffset", TimeZone.getDefault().getOffset(Date().time) / (1000 * 60))
            })
        }
    }
}
