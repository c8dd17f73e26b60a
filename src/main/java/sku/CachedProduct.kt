package sku

import com.android.billingclient.api.ProductDetails

/** One product as the store answered it, with the price fields the remove-ads screen shows. */
class CachedProduct(val productDetails: ProductDetails) {
    val price: String?
        get() = productDetails.oneTimePurchaseOfferDetails?.formattedPrice

    val priceAmountMicros: Long
        get() = productDetails.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L

    val priceCurrencyCode: String?
        get() = productDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode

    override fun toString(): String = "CachedProduct(${productDetails.productId}, $price)"
}
