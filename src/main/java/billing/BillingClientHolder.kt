package billing

import android.content.Context
import android.util.Log
import app.billing2.BillingConnector
import billingcallbacks.BillingCallback
import callback.PurchaseCallback
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import sku.SkuDetailCache

/**
 * The app's billing entry: fetches the remove-ads product and the owned purchases through the
 * shared [BillingConnector], acknowledges purchases not yet acknowledged, keeps the purchased
 * product ids, and hands details and purchases on to the registered listeners.
 */
object BillingClientHolder {
    private const val TAG = "IapManager"
    const val REMOVE_ADS = "autoclicker.clicker.autoclickerapp.autoclickerforgames.removeads"

    /** Hears the owned purchases (IapManager records them). */
    @JvmStatic
    var purchaseCallback: PurchaseCallback? = app.billing.IapManager.getInstance()

    /** Hears the product details. */
    @JvmStatic
    var iapListener: IapListener? = null

    /** Products of the last purchase query that are purchased. */
    @Volatile
    @JvmStatic
    var ownedProducts: List<String> = emptyList()
        private set

    /** Drops a client that lost its connection, so the next call connects a new one. */
    @JvmStatic
    fun prepare() {
        val connector = BillingConnector.getInstance()
        synchronized(connector) {
            val client = connector.billingClient
            if (client != null && !client.isReady) {
                connector.billingClient = null
            }
        }
    }

    /** At start: fetches the remove-ads product details and the owned purchases. */
    @JvmStatic
    fun init(context: Context) {
        SkuDetailCache.init(context)
        BillingConnector.getInstance().connect(context, object : BillingCallback {
            override fun onClientReady(client: BillingClient) {
                queryProductDetails(client)
                queryPurchases(client)
            }

            override fun onError(message: String) {
                Log.e(TAG, "init: $message")
                iapListener?.onInitFailed(message)
                purchaseCallback?.onInitFailed(message)
            }
        })
    }

    /** Connects again and asks the store for the owned purchases (restore). */
    @JvmStatic
    fun attach(context: Context) {
        SkuDetailCache.init(context)
        BillingConnector.getInstance().connect(context, object : BillingCallback {
            override fun onClientReady(client: BillingClient) {
                if (SkuDetailCache.details[REMOVE_ADS] == null) queryProductDetails(client)
                queryPurchases(client)
            }

            override fun onError(message: String) {
                Log.e(TAG, "attach: $message")
                purchaseCallback?.onInitFailed(message)
            }
        })
    }

    /** Ends the connection; the next call connects a new client. */
    @JvmStatic
    fun release() {
        val connector = BillingConnector.getInstance()
        synchronized(connector) {
            connector.billingClient?.endConnection()
            connector.billingClient = null
        }
    }

    /** Called when the recorded purchases change. */
    @JvmStatic
    fun checkAdStatus() {
        Log.i(TAG, "checkAdStatus: premium=" + PurchaseManager.isPremium())
    }

    /** The offer token a subscription's purchase flow needs; in-app products have none (""). */
    @JvmStatic
    fun getOfferToken(productDetails: ProductDetails): String {
        return productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: ""
    }

    private fun queryProductDetails(client: BillingClient) {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(REMOVE_ADS)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        client.queryProductDetailsAsync(params) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                val details = ArrayList(list)
                SkuDetailCache.store(details)
                iapListener?.onSkuDetailsQueried(details)
            } else {
                Log.e(TAG, "queryProductDetails: $result")
                iapListener?.onError("query product details failed: " + result.responseCode)
            }
        }
    }

    private fun queryPurchases(client: BillingClient) {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        client.queryPurchasesAsync(params) { result, purchases -> onPurchases(client, result, purchases) }
    }

    private fun onPurchases(client: BillingClient, result: BillingResult, purchases: List<Purchase>) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.e(TAG, "queryPurchases: $result")
            purchaseCallback?.onError("query purchases failed: " + result.responseCode)
            return
        }
        val purchased = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        ownedProducts = purchased.flatMap { it.products }
        for (purchase in purchased) {
            if (!purchase.isAcknowledged) acknowledge(client, purchase)
        }
        purchaseCallback?.onPurchasesQueried(ArrayList<Purchase?>(purchases))
    }

    private fun acknowledge(client: BillingClient, purchase: Purchase) {
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        client.acknowledgePurchase(params) { result ->
            Log.i(TAG, "acknowledge ${purchase.products}: $result")
        }
    }
}
