package com.android.billing

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SkuData(var skuDetailMap: MutableMap<String, SkuDetail> = mutableMapOf()) :
        Serializable {

    /**
     * Returns null when the sku was never stored in the map.
     */
    fun getSkuDetail(sku: String): SkuDetail? = skuDetailMap[sku]
}
