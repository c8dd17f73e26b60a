package network

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/** Version of the running build and the status-bar set-up of the screens. */
object NetworkUtils {
    @JvmField
    var versionCode: Int = 0

    /** Paid ad events are also logged under the second event name (set once the ad waterfalls are built). */
    @JvmField
    var extraLogEnabled: Boolean = false

    /** An order given as "a,b,c" as the JSON array the order rules read; a JSON array stays as it is. */
    @JvmStatic
    fun toOrderList(order: String?): String? {
        if (order == null || order.trim().startsWith("[")) return order
        val array = org.json.JSONArray()
        for (item in order.split(",")) {
            if (item.isNotBlank()) array.put(item.trim())
        }
        return array.toString()
    }

    /** A unit id as an order entry carries it (surrounding blanks dropped). */
    @JvmStatic
    fun convert(key: String): String = key.trim()

    /** Lets the screen draw under a transparent status bar. */
    @JvmStatic
    fun setEdgeToEdge(activity: Activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    /** Dark status-bar icons when [lightBar] is true, light ones otherwise. */
    @JvmStatic
    fun setLightStatusBars(lightBar: Boolean, activity: Activity) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = lightBar
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** Pads a toolbar drawn under the status bar by the bar's height. */
    @JvmStatic
    fun applyToolbarInsets(view: View) {
        val top = view.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            v.setPadding(v.paddingLeft, top + bars.top, v.paddingRight, v.paddingBottom)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }
}
