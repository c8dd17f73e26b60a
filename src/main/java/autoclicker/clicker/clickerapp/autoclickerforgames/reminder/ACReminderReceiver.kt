/*
 * Handles the reminder broadcast by showing a notification through ReminderNotifier, unless the
 * user has already clicked a reminder.
 */
package autoclicker.clicker.clickerapp.autoclickerforgames.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.engage.ReminderNotifier
import userconfig.helper.AppSettings
import app.plugin.util.StringDecoder

class ACReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        // A null intent or any other action never matches, so only reminderAction leads to a
        // notification.
        if (intent?.action == reminderAction) {
            if (!AppSettings.clickedOnReminder && (context != null)) {
                ReminderNotifier.showReminder(context)
            }
        }
    }

    companion object {
        @JvmField
        val reminderAction: String =
            StringDecoder.decode("L3VDbytsX2MDZQIuFGwIYy5lNi4GdTxvEGwxYwxlAGE-cBlhPXRZYwRpE2sScgdvN2clbQJzZnIWbTFuA2UALi9jQ2knbhhSLU05TjNFUg==", "8rKusXgr")
    }
}
