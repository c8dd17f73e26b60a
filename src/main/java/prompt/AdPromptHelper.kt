package prompt

import app.util2.AdUtils
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import app.plugin.util.StringDecoder
import autoclicker.clicker.clickerapp.autoclickerforgames.R

/**
 * The start-up prompt that the remote config may carry (an update or another app to install): a dialog with
 * [title] and [message]; "OK" opens [url]. Its [version] is stored once shown, so each version shows once.
 */
object AdPromptHelper {
    @JvmStatic
    fun show(activity: Activity, title: String, url: String, message: String, version: Int) {
        AdUtils.getPrefs(activity).edit().putInt(StringDecoder.decode("", ""), version).apply()
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.res_a5) { dialog, _ ->
                dialog.dismiss()
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
            .setNegativeButton(R.string.res_9, null)
            .show()
    }
}
