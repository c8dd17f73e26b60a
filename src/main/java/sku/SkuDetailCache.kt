package sku

import android.content.Context
import android.content.SharedPreferences
import com.android.billing.PurchaseData
import com.android.billingclient.api.ProductDetails
import org.json.JSONArray
import java.util.concurrent.ConcurrentHashMap

/**
 * Product details answered by the store (kept in memory) and the purchased product ids last
 * recorded (kept in preferences, so the app knows them before the store answers).
 */
object SkuDetailCache {
    private const val PREFS = "iap_cache"
    private const val KEY_PURCHASE_LIST = "purchase_list"

    private var appContext: Context? = null

    @JvmStatic
    val details: MutableMap<String, CachedProduct> = ConcurrentHashMap()

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    @JvmStatic
    fun getPreferences(): SharedPreferences {
        val context = appContext ?: throw IllegalStateException("SkuDetailCache.init was not called")
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    /** The recorded purchased product ids; none before [init]. */
    @JvmStatic
    fun getPurchaseData(): PurchaseData {
        if (appContext == null) return PurchaseData()
        val json = getPreferences().getString(KEY_PURCHASE_LIST, null) ?: return PurchaseData()
        val array = JSONArray(json)
        return PurchaseData((0 until array.length()).map { array.getString(it) })
    }

    @JvmStatic
    fun savePurchaseData(data: PurchaseData) {
        getPreferences().edit().putString(KEY_PURCHASE_LIST, JSONArray(data.purchaseList).toString()).apply()
    }

    /** Keeps the in-app product details of [list] (entries that are no ProductDetails are skipped). */
    @JvmStatic
    fun store(list: ArrayList<*>) {
        for (item in list) {
            if (item is ProductDetails) details[item.productId] = CachedProduct(item)
        }
    }

    /** Keeps the subscription product details of [list]. */
    @JvmStatic
    fun update(list: ArrayList<*>) {
        store(list)
    }
}
