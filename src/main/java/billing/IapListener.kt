package billing

import listener.PurchaseListener

/** Hears the product details the store answered with. */
interface IapListener : PurchaseListener {
    fun onSkuDetailsQueried(list: ArrayList<*>)
}
