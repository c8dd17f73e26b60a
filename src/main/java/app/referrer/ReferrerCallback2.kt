package app.referrer

import android.content.Context
import app.analytics.Analytics
import app.util2.AdUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

class ReferrerCallback2(
    val client: InstallReferrerClient,
    val attrs: AttrsSender,
    val referrerData: String?,
    val context: Context) : InstallReferrerStateListener {
    override fun onInstallReferrerServiceDisconnected() {
    }

    override fun onInstallReferrerSetupFinished(code: Int) {
        MainScope().launch {
            if (code == 0) {
                withContext(Dispatchers.IO) {
                    try {
                        val referrerUrl = client.installReferrer.installReferrer ?: ""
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
                        Analytics.postEvent(attrs.endpoint, array.toString())
                    } catch (ignored: Throwable) {
                        ignored.printStackTrace()
                    }
                }
            }
            // Close the connection to the referrer service
            client.endConnection()
        }
    }
}
