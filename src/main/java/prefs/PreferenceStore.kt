package prefs

import app.exceptions.BillingException
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import purchase.PurchaseCallback

/**
 * Hears the end of a purchase flow that was running when the remove-ads screen was recreated (its product
 * details are gone with the old screen) and hands it to [callback], which checks the product.
 */
class PreferenceStore(private val callback: PurchaseCallback) : PurchasesUpdatedListener {

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val purchase = purchases?.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        when {
            billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchase != null -> callback.success(purchase)
            billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED ->
                callback.fail(BillingException("user canceled"))
            else -> callback.fail(BillingException("purchase failed: " + billingResult.responseCode))
        }
    }
}
