package billing

import sku.SkuDetailCache

/** Whether the remove-ads product is owned: from the store's last answer, or as recorded before. */
object PurchaseManager {
    @JvmStatic
    fun isPurchased(): Boolean {
        return BillingClientHolder.ownedProducts.contains(BillingClientHolder.REMOVE_ADS) ||
            SkuDetailCache.getPurchaseData().isPurchased(BillingClientHolder.REMOVE_ADS)
    }

    /** Premium means ad-free: the remove-ads purchase. */
    @JvmStatic
    fun isPremium(): Boolean = isPurchased()
}
