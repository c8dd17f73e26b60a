package com.ixdemex.pudding

import android.app.Activity
import t4.PuddingConfig
import autoclicker.clicker.clickerapp.autoclickerforgames.R

object PuddingHelper {
    fun showWarning(context: Activity, mess: Int) {
        showMessage(
            this,
            context,
            context.getString(mess),
            R.drawable.ic_pudding_warning
        )
    }
    @JvmStatic
    fun showMessage(
        helper: PuddingHelper,
        activity: Activity,
        message: String,
        icon: Int
    ) {
        try {
            val pudding = Pudding.PuddingFactory.create(
                activity,
                PuddingConfig(icon, activity, message)
            )
            pudding.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fun showInfo(context: Activity, mess: Int) {
        showMessage(
            this,
            context,
            context.getString(mess),
            R.drawable.ic_pudding_info
        )
    }
}
