package integrity

import android.app.Activity
import ltd.sd.decode.Decoder
import signature.SignatureCheck

/** Halts when the native integrity library has not loaded. */
object IntegrityCheck {
    @JvmStatic
    fun check(activity: Activity) {
        if (!Decoder.loaded) {
            SignatureCheck.fail()
        }
    }
}
