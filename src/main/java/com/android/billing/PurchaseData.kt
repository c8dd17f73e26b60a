package com.android.billing

import androidx.annotation.Keep

@Keep
data class PurchaseData(val purchaseList: List<String> = arrayListOf()) {

    /**
     * Linear scan of the list; an unknown or empty sku simply returns false.
     */
    fun isPurchased(sku: String) = purchaseList.contains(sku)
}
