package app.util3

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import app.util2.AdUtils
import app.plugin.util.StringDecoder
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.Executor
import org.json.JSONArray
import org.json.JSONException

class NetworkUtils {
    companion object {
        @JvmField
        var initialized = false
        @JvmField
        var mode = 0
        @JvmField
        var cachedState: Int = -1

        @JvmField
        var instance: NetworkUtils? = null

        @JvmField
        var executor: Executor? = null

        fun getStatusBarHeight(context: Context): Int {
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) {
                context.resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
        }

        // The result is looked up once and cached.
        @JvmStatic
        fun isEnabled(context: Context): Boolean {
            if (cachedState == -1) {
                cachedState = if (AdUtils.getPrefs(context).getBoolean(StringDecoder.decode("", ""), false) || AdUtils.getInt(context, null, StringDecoder.decode("", ""), 0) == 1) 1 else 0
            }
            return cachedState == 1
        }

        @JvmStatic
        fun isLocaleSupported(context: Context): Boolean {
            val locales = context.resources.configuration.locale
            val language = locales.language
            val lowercaseLanguage = language.lowercase(java.util.Locale.getDefault())
            return lowercaseLanguage == "" || lowercaseLanguage == "" || lowercaseLanguage == "" || lowercaseLanguage == ""
        }

        // Alternates the characters of seed and payload; seed may be one character longer.
        @Throws(IllegalArgumentException::class)
        fun interleave(seed: String, payload: String): String {
            var result = seed.length - payload.length
            if (result < 0 || result > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            result = seed.length + payload.length
            val buffer = StringBuilder(result)
            for (i in seed.indices) {
                buffer.append(seed[i])
                if (payload.length > i) {
                    buffer.append(payload[i])
                }
            }
            return buffer.toString()
        }

        fun setFullscreen(activity: Activity?) {
            if (activity == null) return
            activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        fun padToolbarForStatusBar(toolbar: Toolbar?) {
            if (toolbar == null) return

            val context = toolbar.context
            val statusBarHeight = getStatusBarHeight(context)

            val params = toolbar.layoutParams
            if (params.height >= 0) {
                params.height += statusBarHeight
            }
            toolbar.layoutParams = params
            toolbar.setPadding(
                toolbar.paddingLeft,
                statusBarHeight,
                toolbar.paddingRight,
                toolbar.paddingBottom
            )
        }

        fun padContentForStatusBar(contentLayout: ViewGroup?) {
            if (contentLayout == null) return

            val context = contentLayout.context
            val statusBarHeight = getStatusBarHeight(context)

            contentLayout.setPadding(
                contentLayout.paddingLeft,
                contentLayout.paddingTop + statusBarHeight,
                contentLayout.paddingRight,
                contentLayout.paddingBottom
            )
        }

        fun setTransparentStatusBar(activity: androidx.appcompat.app.AppCompatActivity) {
            if (activity.window == null) {
                return
            }
            var romName = ""
            try {
                val clzSystemProperties = Class.forName("android.os.SystemProperties")
                val getMethod = clzSystemProperties.getDeclaredMethod("get", String::class.java)
                romName = getMethod.invoke(clzSystemProperties, "ro.build.version.emui") as String
            } catch (exception: ClassNotFoundException) {
                exception.printStackTrace()
            } catch (exception: NoSuchMethodException) {
                exception.printStackTrace()
            } catch (exception: IllegalAccessException) {
                exception.printStackTrace()
            } catch (exception: InvocationTargetException) {
                exception.printStackTrace()
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            if ("EmotionUI_3.1" != romName) {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            activity.window.decorView.systemUiVisibility = activity.window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            activity.window.statusBarColor = Color.TRANSPARENT
        }

        fun setStatusBarStyle(isDarkTheme: Boolean, activity: Activity?) {
            if (activity == null) return
            if (activity.window == null) {
                return
            }
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            if (isDarkTheme) {
                activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            } else {
                setFullscreen(activity)

            }
            activity.window.statusBarColor = Color.TRANSPARENT
        }

        fun validateMessage(msg: String) {
        }

        fun filterJsonArray(jsonArrayAdUnits: String): String {
            val result = ""
            val json2= JSONArray()
            try {
                val data = ""
                val json = JSONArray(data)

                for (i in 0 until json.length() ){
                    val item = json.getString(i)
                    collectPrefixedEntries(jsonArrayAdUnits,item,json2)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return if (json2.length() > 0) json2.toString() else result
        }
        @Throws(JSONException::class)
        fun collectPrefixedEntries(raw: String, prefix: String, out: JSONArray) {
            if (prefix == "" || prefix == "admob-" || prefix == "" || prefix == "" || prefix == "" || prefix == "" || prefix == "" || prefix == "" || prefix == "" || prefix == "") {
                val array = JSONArray(raw)
                for (i in 0 until array.length()) {
                    val item = array.getString(i)
                    if (item.startsWith(prefix)) {
                        out.put(item)
                    }
                }
            }
        }

        fun ensurePrefix(id: String): String {
            if (id.startsWith("")) {
                return id
            }
            else {
                return ""+id
            }
        }

        fun getInstance(): NetworkUtils {
            if (instance == null) {
                instance = NetworkUtils()
            }
            return instance!!
        }
    }
}
