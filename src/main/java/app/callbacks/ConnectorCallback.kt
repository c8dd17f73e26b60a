package app.callbacks

import android.os.Handler
import android.os.Looper
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.RemoveAdActivity
import com.ixdemex.pudding.PuddingHelper
import autoclicker.clicker.clickerapp.autoclickerforgames.R

/**
 * Hears, on the main thread, whether billing supports what [activity] is about to buy: [callback]
 * goes on with the purchase, otherwise the progress dialog closes and the user is told.
 */
class ConnectorCallback {
    var activity: RemoveAdActivity? = null
    var callback: (() -> Unit)? = null

    fun onResult(supported: Boolean) {
        Handler(Looper.getMainLooper()).post {
            val current = activity ?: return@post
            if (supported) {
                callback?.invoke()
            } else {
                current.dismissProgress()
                PuddingHelper.showWarning(current, R.string.purchase_failed_try_again)
            }
        }
    }
}
