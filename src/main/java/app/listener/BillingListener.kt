package app.listener

import app.exceptions.BillingException
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import purchase.PurchaseCallback
import sku.CachedProduct

/** Hears the end of the purchase flow of [product] and hands it to [callback]. */
class BillingListener(
    private val product: CachedProduct,
    private val callback: PurchaseCallback,
) : PurchasesUpdatedListener {

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val productId = product.productDetails.productId
        val purchase = purchases?.firstOrNull {
            it.products.contains(productId) && it.purchaseState == Purchase.PurchaseState.PURCHASED
        }
        when {
            billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchase != null -> callback.success(purchase)
            billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED ->
                callback.fail(BillingException("user canceled"))
            else -> callback.fail(BillingException("purchase failed: " + billingResult.responseCode))
        }
    }
}
