package autoclicker.clicker.clickerapp.autoclickerforgames.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import app.scenario.Scenario
import app.plugin.util.StringDecoder

object NotificationHelper {

    @JvmField
    val channelId      = StringDecoder.decode("", "")

    @JvmField
    val channelDescription = StringDecoder.decode("", "")

    @JvmField
    var appTitle = StringDecoder.decode("", "")

    /** The action of the intent that starts the service with the pending scenario. */
    @JvmField
    val startAction = "autoclicker.clicker.clickerapp.autoclickerforgames.action.START"

    const val NOTIFICATION_ID = 1001

    @JvmField
    var pendingCount: Int = 0
    @JvmField
    var useDefault: Boolean = false
    @JvmField
    var pendingScenario: Scenario? = null


    @JvmStatic
    fun createNotification(context: Context, scenarioName: String): Notification {

        // Create the notification channel
        val manager = context.getSystemService(NotificationManager::class.java)
        manager?.createNotificationChannel(
            NotificationChannel(
                channelId,
                context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_LOW
            )
        )

        val builder = NotificationCompat.Builder(context, channelId)

        builder.setContentTitle(scenarioName)
        builder.setContentText(appTitle)
        builder.setSmallIcon(R.drawable.ic_play_arrows)

        val notif = builder.build()

        return notif
    }
}
