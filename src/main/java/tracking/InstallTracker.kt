package tracking

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.feedback.FeedbackActivity

/** Answers of the rate dialog: "not really" opens feedback, "great" opens the app's store page. */
object InstallTracker {
    @JvmStatic
    fun sendFeedback(activity: Activity) {
        activity.startActivity(Intent(activity, FeedbackActivity::class.java))
    }

    @JvmStatic
    fun rate(activity: Activity, source: String) {
        val uri = Uri.parse("market://details?id=" + activity.packageName)
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName))
            )
        }
    }
}
