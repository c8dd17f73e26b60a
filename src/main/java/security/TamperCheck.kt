package security

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.os.Debug
import signature.SignatureCheck

/** Halts when the installed app is debuggable or a debugger is attached. */
object TamperCheck {
    @JvmStatic
    fun check(activity: Activity) {
        val debuggable = activity.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        if (debuggable || Debug.isDebuggerConnected()) {
            SignatureCheck.fail()
        }
    }
}
