package signature

import android.content.Context
import android.content.pm.PackageManager
import app.security.DebugDetector
import java.lang.reflect.Proxy
import kotlin.random.Random

/**
 * Reads the app's signing certificate the way DebugDetector does (no signature when the package manager is
 * proxied or the application class is not AcApp); [fail] halts the process.
 */
object SignatureCheck {
    @JvmField
    val random: Random = Random(System.currentTimeMillis())

    @JvmStatic
    fun getSignature(context: Context): String {
        try {
            val field = context.packageManager.javaClass.getDeclaredField("mPM")
            field.isAccessible = true
            if (Proxy.isProxyClass(field.get(context.packageManager).javaClass)) return ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return try {
            val app = context.applicationContext
            if (app.javaClass.simpleName != "AcApp") return ""
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                .signatures?.get(0)?.toCharsString() ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    @JvmStatic
    fun fail() {
        Runtime.getRuntime().halt(0)
        DebugDetector.haltGuard()
    }
}
