package app.ui

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.core.content.ContextCompat
import app.plugin.util.StringDecoder
import app.referrer.DeviceReferrer
import app.analytics.Analytics
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.Locale

class DeviceInfoProvider : () -> Any {
    val mode: Int
    val context: Context

    constructor(context: Context, mode: Int) {
        this.mode = mode
        this.context = context
    }

    constructor(context: Context, marker: Long) {
        this.mode = 1
        this.context = context
    }

    override fun invoke(): Any {
        return when (mode) {
            0 -> ContextCompat.getColor(context, 2131099962)
            1 -> {
                StringDecoder.decode("", "")
                val app = context as Application
                val params = DeviceReferrer.params
                try {
                    params[StringDecoder.decode("", "")] = Settings.System.getString(
                        app.contentResolver,
                        StringDecoder.decode("", "")
                    ) ?: ""
                    params.put(StringDecoder.decode("", ""), Build.BRAND ?: "")
                    params.put(StringDecoder.decode("", ""), Build.MODEL ?: "")
                    params.put(StringDecoder.decode("", ""), Build.VERSION.SDK_INT.toString())
                    // App 信息
                    app.packageName.apply {
                        params.put(StringDecoder.decode("", ""), this)
                        try {
                            app.packageManager.getPackageInfo(this, 0).also { pi ->
                                params.put(StringDecoder.decode("", ""), pi.versionName ?: "")
                                params.put(
                                    StringDecoder.decode("", ""),
                                    pi.versionCode.toString()
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Network
                    params[StringDecoder.decode("", "")] = kotlin.runCatching {
                        val cm = app.getSystemService(StringDecoder.decode("", "")) as ConnectivityManager
                        cm.getNetworkCapabilities(cm.activeNetwork)
                            ?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
                    }.onFailure { it.printStackTrace() }.getOrDefault(false).toString()
                    params[StringDecoder.decode("", "")] = Locale.getDefault().language ?: ""
                    params[StringDecoder.decode("", "")] =
                        DeviceReferrer.getScreenSize(app)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                var adInfo: AdvertisingIdClient.Info?
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.applicationContext)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    adInfo = null
                }
                if (adInfo != null) {
                    try {
                        val adId = adInfo.id
                        if (adId != null) {
                            val limitAd = adInfo.isLimitAdTrackingEnabled
                            if (Analytics.session == null) {
                                Log.e(StringDecoder.decode("", ""), adId)
                            }
                            params[StringDecoder.decode("", "")] = adId
                            params[StringDecoder.decode("", "")] =
                                if (limitAd) StringDecoder.decode("", "") else StringDecoder.decode(
                                    "",
                                    ""
                                )

                            if (DeviceReferrer.reported) {
                                DeviceReferrer.config?.ready()
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                Unit
            }
            else -> context.applicationContext
        }
    }
}
