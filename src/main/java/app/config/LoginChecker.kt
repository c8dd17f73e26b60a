package app.config

import android.app.Application
import android.content.Context
import app.analytics.Analytics
import app.plugin.util.StringDecoder
import remote.AdUtils

class LoginChecker {
    companion object {
        @JvmField
        val keys = listOf(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )

        fun normalize(app: Application, str: String): String {
            return AdUtils.getString(str, "")
        }

        @JvmStatic
        fun isLoggedIn(context: Context): Boolean {
            val id = Analytics.userProperties[StringDecoder.decode("", "")] as String?
            return StringDecoder.decode("", "") != id
        }
    }
}
