package app.engage

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity
import kotlin.random.Random
import lang.resolveLanguageCode
import app.locale2.Languages
import app.log.Logger
import app.reminder.ReminderPrefs
import app.reminder.StartupRouter
import remote.AdUtils
import app.plugin.util.StringDecoder
import app.plugin.util.UsageTracker

/**
 * 提醒通知
 */
object ReminderNotifier {

    private val logTag = StringDecoder.decode("", "")

    private const val notificationId = 999
    private val channelId = StringDecoder.decode("", "")

    private var notificationManager: NotificationManager? = null

    // 每组5个文案，组由远程配置决定，组内随机选一个
    private val titles = listOf(
        listOf(R.string.engage_title_a_1, R.string.engage_title_a_2, R.string.engage_title_a_3, R.string.engage_title_a_4, R.string.engage_title_a_5),
        listOf(R.string.engage_title_b_1, R.string.engage_title_b_2, R.string.engage_title_b_3, R.string.engage_title_b_4, R.string.engage_title_b_5),
        listOf(R.string.engage_title_c_1, R.string.engage_title_c_2, R.string.engage_title_c_3, R.string.engage_title_c_4, R.string.engage_title_c_5)
    )

    private val descs = listOf(
        listOf(R.string.engage_desc_a_1, R.string.engage_desc_a_2, R.string.engage_desc_a_3, R.string.engage_desc_a_4, R.string.engage_desc_a_5),
        listOf(R.string.engage_desc_b_1, R.string.engage_desc_b_2, R.string.engage_desc_b_3, R.string.engage_desc_b_4, R.string.engage_desc_b_5),
        listOf(R.string.engage_desc_c_1, R.string.engage_desc_c_2, R.string.engage_desc_c_3, R.string.engage_desc_c_4, R.string.engage_desc_c_5)
    )

    private var variantIndex = 0

    private var currentGroup = StringDecoder.decode("", "")

    fun getTitle(context: Context): String {
        val groupIndex = when (currentGroup) {
            StringDecoder.decode("", "") -> 0
            StringDecoder.decode("", "") -> 1
            else -> 2
        }
        return context.getString(titles[groupIndex][variantIndex])
    }

    fun getBody(context: Context): String {
        val groupIndex = when (currentGroup) {
            StringDecoder.decode("", "") -> 0
            StringDecoder.decode("", "") -> 1
            else -> 2
        }
        return context.getString(descs[groupIndex][variantIndex])
    }

    private fun createContentIntent(context: Context): PendingIntent {
        val intent = Intent(context, MainActivity::class.java).apply {
            putExtra(StringDecoder.decode("", ""), true)
            putExtra(StringDecoder.decode("", ""), "$currentGroup-${variantIndex + 1}")
        }
        return PendingIntent.getActivity(
            context,
            88,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun ensureChannel(context: Context) {
        if (notificationManager == null) {
            notificationManager = context.getSystemService(StringDecoder.decode("", "")) as NotificationManager
        }

        val channel = NotificationChannel(
            channelId,
            channelId,
            NotificationManager.IMPORTANCE_HIGH
        )
        notificationManager?.createNotificationChannel(channel)
    }

    fun showReminder(context: Context) {
        if (!Languages.currentLocale.resolveLanguageCode().equals(Languages.ENGLISH.code)) {
            Logger.tag(logTag).log(StringDecoder.decode("", ""))
            return
        }

        try {
            ensureChannel(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            val remote = AdUtils.getString(PrefKeys.baseKey, PrefKeys.defaultChoice)
            currentGroup = when (remote) {
                PrefKeys.primaryOption -> PrefKeys.primaryOption
                PrefKeys.secondaryOption -> PrefKeys.secondaryOption
                else -> PrefKeys.defaultChoice
            }
            variantIndex = Random.nextInt(0, 5)
            val body = getBody(context)
            val title = getTitle(context)
            val builder = NotificationCompat.Builder(context, channelId).apply {
                setSmallIcon(2131689472)
                setContentTitle(title)

                setContentText(body)
                setStyle(
                    NotificationCompat.BigTextStyle()
                        .setBigContentTitle(title)
                        .bigText(body)
                )
                setContentIntent(createContentIntent(context))
                setAutoCancel(true)
                setPriority(NotificationCompat.PRIORITY_MAX)
                setCategory(StringDecoder.decode("", ""))
                StringDecoder.decode("", "")
            }
            notificationManager?.notify(notificationId, builder.build())
            ReminderPrefs.isShowed = true
            EventLogger.sendParam(context, StringDecoder.decode("", ""), "$currentGroup-${variantIndex + 1}")
            UsageTracker.recordOnce(context, StringDecoder.decode("", ""))
            StartupRouter.scheduleReminder(context)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
