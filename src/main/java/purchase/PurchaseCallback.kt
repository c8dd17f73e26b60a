package purchase

import android.util.Log
import app.exceptions.BillingException
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.RemoveAdActivity
import com.android.billingclient.api.Purchase

/**
 * The outcome of one remove-ads purchase flow for [activity]: a purchase of [productId] ends the
 * screen as bought; a failure is logged and [onDone] puts the screen back.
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
