package billing

import android.util.Log

/** The billing client's log: the events it writes about operations that ended without the store. */
open class BillingHolder {
    fun logEvent(event: BillingEvent) {
        Log.d("BillingHolder", event.toString())
    }
}
