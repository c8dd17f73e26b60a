package app.plugin.util

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * The loading cover shown over an activity while a full-screen ad is on its way, and the check
 * the ad loaders make before loading without a network.
 */
class AdDialogHelper private constructor() {

    private var dialog: Dialog? = null

    /** The cover is built for the activity it is shown on, so nothing is made ahead. */
    fun prepare(application: Application) {
    }

    fun showLoading(activity: Activity) {
        if (activity.isFinishing || activity.isDestroyed || dialog?.isShowing == true) return
        val cover = Dialog(activity)
        cover.setCancelable(false)
        val content = FrameLayout(activity)
        content.addView(
            ProgressBar(activity),
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        cover.setContentView(content)
        cover.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        cover.show()
        dialog = cover
    }

    fun hideLoading(context: Context) {
        val cover = dialog ?: return
        dialog = null
        if (cover.isShowing) cover.dismiss()
    }

    fun show(activity: Activity) = showLoading(activity)

    fun onAdShowing(activity: Activity) = showLoading(activity)

    fun dismiss(context: Context) = hideLoading(context)

    fun onAdClosed(context: Context) = hideLoading(context)

    companion object {
        private val instance = AdDialogHelper()

        @JvmStatic
        fun getInstance(): AdDialogHelper = instance

        /** Ads load without a network only in a debuggable build. */
        @JvmStatic
        fun isTestMode(context: Context): Boolean =
            context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

        @JvmStatic
        fun isActive(context: Context): Boolean = isTestMode(context)

        @JvmStatic
        fun isShowing(context: Context): Boolean = isTestMode(context)

        @JvmStatic
        fun isDialogRequired(context: Context): Boolean = isTestMode(context)

        @JvmStatic
        fun shouldShowDialog(context: Context): Boolean = isTestMode(context)
    }
}
