package purchase

import android.util.Log
import app.billing2.BillingConnector
import app.billing2.PurchaseAcknowledger
import app.exceptions.BillingException
import billing.BillingClientHolder
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.RemoveAdActivity
import com.android.billingclient.api.Purchase

/**
 * The outcome of one remove-ads purchase flow for [activity]: a purchase of [productId] is
 * acknowledged and recorded as a restore records it, and ends the screen as bought; a failure is
 * logged and [onDone] puts the screen back.
 */
class PurchaseCallback(
    private val activity: RemoveAdActivity,
    private val productId: String,
    private val onDone: () -> Any?,
) {
    fun success(purchase: Purchase) {
        if (!purchase.products.contains(productId)) {
            fail(BillingException("purchase is not $productId: ${purchase.products}"))
            return
        }
        val context = activity.applicationContext
        val connector = BillingConnector.getInstance()
        connector.connect(context, PurchaseAcknowledger(connector, purchase, context) { result -> Log.i("IapManager", "acknowledge: $result") })
        BillingClientHolder.purchaseCallback?.onPurchasesQueried(arrayListOf(purchase))
        activity.runOnUiThread {
            onDone()
            activity.onBuySuccess(false)
        }
    }

    fun fail(e: BillingException) {
        Log.w("IapManager", "purchase failed: ${e.message}")
        activity.runOnUiThread { onDone() }
    }
}
