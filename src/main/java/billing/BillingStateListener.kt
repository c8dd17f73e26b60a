package billing

import app.billing2.BillingConnector
import billingcallbacks.BillingCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener

/** Once the shared client is connected, the purchase flow's outcome goes to [listener] again. */
class BillingStateListener(
    private val connector: BillingConnector,
    private val listener: PurchasesUpdatedListener,
) : BillingCallback {

    override fun onClientReady(client: BillingClient) {
        synchronized(connector) {
            connector.listener = listener
        }
    }

    override fun onError(message: String) {
        BillingConnector.log(null, "setBillingListener: $message")
    }
}
