package guard

import android.app.Activity
import signature.SignatureCheck
import java.lang.reflect.Proxy

/** Halts when the activity's package manager has been replaced by a proxy (a hook answering its queries). */
object ActivityTamperCheck {
    @JvmStatic
    fun check(activity: Activity) {
        try {
            val field = activity.packageManager.javaClass.getDeclaredField("mPM")
            field.isAccessible = true
            if (Proxy.isProxyClass(field.get(activity.packageManager).javaClass)) {
                SignatureCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
