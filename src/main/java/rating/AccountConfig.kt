package rating

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import dialogs.RateDialog

/** The rate-us request of the app: the rate dialog; "Great" opens the app's store page. */
class AccountConfig(private val context: Context) {

    fun show(activity: Activity, callback: Callback<Boolean?>) {
        val dialog = RateDialog(activity)
        dialog.listener = object : RateDialog.Listener {
            override fun onGreat() {
                try {
                    activity.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
                    )
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
                callback.onResult(true)
            }

            override fun onNotReally() {
                callback.onResult(false)
            }
        }
        dialog.show()
    }
}
