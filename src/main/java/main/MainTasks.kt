package main

import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Once the screen is resumed with every permission in place: the overlay tip, unless it showed already. */
fun AutoStartCheckTask(activity: MainActivity): suspend CoroutineScope.() -> Unit = {
    delay(100L)
    if (!activity.dialogShown) {
        activity.showOverlayDialog()
    }
}

/** Once the screen is resumed without the overlay permission: the consent dialog made for it. */
fun AccessibilityCheckTask(activity: MainActivity): suspend CoroutineScope.() -> Unit = {
    delay(100L)
    activity.permissionDialog?.show()
}

/** Opened from a notification that asks for the scripts: shows the scripts tab. */
fun OpenScriptTask(activity: MainActivity): suspend CoroutineScope.() -> Unit = {
    activity.binding.bottomNav.selectTab(1)
}
