package app.callbacks

import android.content.Context
import app.billing2.BillingConnector
import billingcallbacks.BillingCallback
import com.android.billingclient.api.BillingClient

/** Once [connector]'s client is connected, asks it whether [feature] is supported and tells [callback]. */
class BillingConnectorTask(
    private val connector: BillingConnector,
    private val feature: String,
    private val callback: ConnectorCallback,
    private val context: Context,
) : BillingCallback {

    override fun onClientReady(client: BillingClient) {
        val result = client.isFeatureSupported(feature)
        BillingConnector.log(context, "isFeatureSupported: $result")
        callback.onResult(result.responseCode == BillingClient.BillingResponseCode.OK)
    }

    override fun onError(message: String) {
        BillingConnector.showMessage(context, "checkSupportFeature: $message")
        callback.onResult(false)
    }
}
