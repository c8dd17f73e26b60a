package installer

import android.app.Activity
import signature.SignatureCheck

/** Halts when the running application is not the app's own class (AcApp), as a repackaged copy would be. */
object InstallerCheck {
    @JvmStatic
    fun check(activity: Activity) {
        if (activity.application.javaClass.simpleName != "AcApp") {
            SignatureCheck.fail()
        }
    }
}
