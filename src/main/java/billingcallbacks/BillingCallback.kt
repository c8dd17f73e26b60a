package billingcallbacks

import com.android.billingclient.api.BillingClient

/** Runs once the shared billing client is connected, or hears why it could not connect. */
interface BillingCallback {
    fun onClientReady(client: BillingClient)

    fun onError(message: String)
}
