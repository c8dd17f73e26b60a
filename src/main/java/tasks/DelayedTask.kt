package tasks

import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity
import dialogs.RateDialog

/** Work posted by a screen's event ([kind] 4: the main screen shows the rate dialog; its args name the source). */
class DelayedTask(private val kind: Int, private val target: Any, private val args: Array<out Any?>) : Runnable {
    override fun run() {
        val activity = target as MainActivity
        if (activity.isFinishing) return
        val dialog = RateDialog(activity)
        dialog.listener = MainActivity.ConsentListener(args, activity)
        dialog.show()
    }
}
