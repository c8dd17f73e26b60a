package app.util

import adconfig.AdFormat
import ads.PubManager
import model.AdRequest2

/**
 * The waterfall step for a "pg-" placement event, merged into MiscUtils by R8 and kept here on its
 * own: it needs ads.PubManager and adconfig.AdFormat.
 */
object PubRequests {
    @JvmStatic
    fun addBillingRequest(
        event: String,
        groupEvents: ArrayList<String>,
        requests: ArrayList<AdRequest2>
    ) {
        val request = if (event == "pg-b") PubManager.biPubIdOrNull(AdFormat.BANNER, "r", groupEvents)
        else if (event == "pg-n") PubManager.biPubIdOrNull(AdFormat.NATIVE, "r", groupEvents)
        else if (event.startsWith("pg-nb-")) PubManager.biPubIdOrNull(AdFormat.NATIVE, event, groupEvents)
        else if (event.startsWith("pg-b-")) PubManager.biPubIdOrNull(AdFormat.BANNER, event, groupEvents)
        else null
        if (request != null) {
            requests.add(request)
        }
    }
}
