package callback

import com.android.billingclient.api.Purchase
import listener.PurchaseListener

/** Hears the purchases the store reports owned (IapManager records them). */
interface PurchaseCallback : PurchaseListener {
    fun onPurchasesQueried(queryPurchaseResult: ArrayList<Purchase?>)
}
