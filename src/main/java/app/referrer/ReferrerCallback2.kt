package app.referrer

import android.content.Context
import app.analytics.Analytics
import app.support.LazyFactory
import app.util2.AdUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import referrerclient.ReferrerClient
import referrerclient.ReferrerStateListener

class ReferrerCallback2(
    val client: ReferrerClient,
    val attrs: AttrsSender,
    val referrerData: String?,
    val context: Context) : ReferrerStateListener {
    override fun onStateChanged(code: Int) {
        MainScope().launch {
            if (code == 0) {
                withContext(Dispatchers.IO) {
                    try {
                        val referrerUrl = client.referrerDetails.bundle
                            .getString("install_referrer") ?: ""
                        var referrerResult = ""
                        val array = JSONArray()
                        array.put(
                            AttrsSender.buildPayload(
                                AdUtils.getMediaTypeCode(
                                    referrerUrl
                                ), 0, referrerUrl
                            )
                        )
                        if (referrerData != null && referrerData.length > 0) {
                            referrerResult =
                                InstallReferrerReader().queryReferrer(context, referrerData) ?: ""
                            if (AdUtils.matchesAnyPattern(referrerResult)) {
                                array.put(AttrsSender.buildPayload(3, 1, referrerResult))
                            }
                        }
                        Analytics.sendEvent(attrs.endpoint, array.toString())
                    } catch (ignored: Throwable) {
                        ignored.printStackTrace()
                    }
                }
            }
            // Close the connection to the referrer service
            client.connectionState = 3
            val clientServiceConnection = client.serviceConnection
            if (clientServiceConnection != null) {
                LazyFactory.logVerbose("Unbinding from service.")
                this@ReferrerCallback2.client.context.unbindService(this@ReferrerCallback2.client.serviceConnection!!)
                this@ReferrerCallback2.client.serviceConnection = null
            }
            this@ReferrerCallback2.client.stateListener = null
        }
    }
}
