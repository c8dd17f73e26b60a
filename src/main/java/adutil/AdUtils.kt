package adutil

import android.content.Context
import billing.PurchaseManager

/** Ad rules: whether the waterfalls are built empty (no ads once the remove-ads purchase is owned), and ad config flags. */
object AdUtils {
    @JvmStatic
    fun isRestricted(context: Context): Boolean = PurchaseManager.isPremium()

    /** A flag of the ad config, [def] until one is stored. */
    @JvmStatic
    fun readFlag(context: Context, key: String, def: Boolean): Boolean =
        app.util2.AdUtils.getPreferences(context).getBoolean(key, def)
}
