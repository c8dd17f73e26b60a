package app.action2

import adlayout.AdLayoutParams
import android.content.Context
import android.text.TextUtils
import app.plugin.util.StringDecoder
import config.AdConfig2
import crash.CrashHandler
import model.AdRequest2
import org.json.JSONArray
import org.json.JSONException
import rules.MediationHelper

/**
 * The Ad Manager steps (ads2) of the remote waterfall order: each entry "<kind prefix><unit id>"
 * becomes a request for that kind's Ad Manager adapter.
 */
object ActionListParser {
    @JvmStatic
    fun parseActions(
        context: Context,
        requests: ArrayList<AdRequest2>,
        order: String?,
        layouts: AdLayoutParams,
        crashHandler: CrashHandler?
    ) {
        if (order.isNullOrEmpty()) return
        try {
            val array = JSONArray(order)
            for (i in 0 until array.length()) {
                val entry = array.getString(i)
                if (entry.startsWith(StringDecoder.decode("", ""))) {
                    val unitId = entry.substringAfter(StringDecoder.decode("", ""), "")
                    if (TextUtils.isEmpty(unitId)) continue
                    val config = AdConfig2(unitId)
                    if (layouts.layoutId != 0) {
                        config.extras.putInt(StringDecoder.decode("", ""), layouts.layoutId)
                    }
                    config.extras.putBoolean(StringDecoder.decode("", ""), false)
                    config.extras.putInt(StringDecoder.decode("", ""), 1)
                    requests.add(AdRequest2(MediationHelper.AD_MANAGER_NATIVE, entry, config))
                } else if (entry.startsWith(StringDecoder.decode("", ""))) {
                    val unitId = entry.substringAfter(StringDecoder.decode("", ""), "")
                    if (TextUtils.isEmpty(unitId)) continue
                    val config = AdConfig2(unitId)
                    if (crashHandler != null) {
                        config.extras.putString(StringDecoder.decode("", ""), crashHandler.accountKey)
                    }
                    requests.add(AdRequest2(MediationHelper.AD_MANAGER_INTERSTITIAL, entry, config))
                } else if (entry.startsWith(StringDecoder.decode("", ""))) {
                    val unitId = entry.substringAfter(StringDecoder.decode("", ""), "")
                    if (TextUtils.isEmpty(unitId)) continue
                    requests.add(AdRequest2(MediationHelper.AD_MANAGER_APP_OPEN, entry, AdConfig2(unitId)))
                } else if (entry.startsWith(StringDecoder.decode("", ""))) {
                    val unitId = entry.substringAfter(StringDecoder.decode("", ""), "")
                    if (TextUtils.isEmpty(unitId)) continue
                    requests.add(AdRequest2(MediationHelper.AD_MANAGER_BANNER, entry, AdConfig2(unitId)))
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
