package accountorder

import adlayout.AdLayoutParams
import config.AdConfig2
import inventory.InAdTypes
import model.AdRequest2
import org.json.JSONArray
import org.json.JSONException

/**
 * The InMobi steps of the remote waterfall order: each entry "in_m-<kind>-<placement id>" becomes a
 * request for that kind's InMobi adapter, with the InMobi account id in its extras.
 */
object AccountOrderHelper {
    @JvmStatic
    fun addOrder(requests: ArrayList<AdRequest2>, order: String?, accountId: String, layouts: AdLayoutParams?) {
        if (order.isNullOrEmpty() || accountId.isEmpty()) return
        try {
            val array = JSONArray(order)
            for (i in 0 until array.length()) {
                val entry = array.getString(i)
                // Longer prefixes first: "in_m-nb-" before "in_m-n-".
                val (prefix, className) = when {
                    entry.startsWith("in_m-nb-") -> "in_m-nb-" to InAdTypes.NATIVE_BANNER
                    entry.startsWith("in_m-b-") -> "in_m-b-" to InAdTypes.BANNER
                    entry.startsWith("in_m-i-") -> "in_m-i-" to InAdTypes.INTERSTITIAL
                    entry.startsWith("in_m-n-") -> "in_m-n-" to InAdTypes.NATIVE
                    else -> continue
                }
                val placementId = entry.substring(prefix.length)
                if (placementId.isEmpty()) continue
                val config = AdConfig2(placementId)
                config.extras.putString("account_id", accountId)
                if (layouts != null && layouts.layoutId != 0 &&
                    (className == InAdTypes.NATIVE || className == InAdTypes.NATIVE_BANNER)
                ) {
                    config.extras.putInt("layout_id", layouts.layoutId)
                }
                requests.add(AdRequest2(className, entry, config))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
