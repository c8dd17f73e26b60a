package com.android.billing

import androidx.annotation.Keep

/**
 * Kept from shrinking so field names survive for reflection-based serialization.
 */
@Keep
data class SkuDetail(
    val sku: String,
    val type: String?,
    val price: String?,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String?,
    val title: String?,
    val description: String?,
    val originalJson: String?
)
