package main

import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity

/** Main-screen work posted to its looper: 0 leaves the screen in the back, 1 redraws the current tab. */
class MainRunnable(private val activity: MainActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> activity.moveTaskToBack(true)
            else -> activity.updateTabUi(activity.currentTab)
        }
    }
}
