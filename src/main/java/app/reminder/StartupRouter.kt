package app.reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.AlarmManagerCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.plugin.util.StringDecoder
import autoclicker.clicker.clickerapp.autoclickerforgames.reminder.ReminderWorker
import java.util.Calendar
import java.util.Collections
import java.util.concurrent.TimeUnit
import timber.log.Timber

object StartupRouter {

    private val TAG= StringDecoder.decode("", "")

    /**
     * Get a PendingIntent for use with AlarmManager
     */
    private fun pendingIntent(context: Context, remindIntent:Intent): PendingIntent {
        remindIntent.setPackage(context.packageName)
        return  PendingIntent.getBroadcast(context,  247, remindIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    fun formatTime(l: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = l
        return "${calendar.get(Calendar.YEAR)}.${calendar.get(Calendar.MONTH) + 1}.${calendar.get(Calendar.DAY_OF_MONTH)} ${
            calendar.get(
                Calendar.HOUR_OF_DAY
            )
        }:${calendar.get(Calendar.MINUTE)}"
    }

    fun updateFirstLaunchTime(){
        val lastFirstLaunchAppTime = ReminderPrefs.firstLaunchTime
        val now = System.currentTimeMillis()
        if (lastFirstLaunchAppTime == -1L) {
            ReminderPrefs.firstLaunchTime = now
            Timber.tag(TAG).d("init lastFirstLaunchAppTime to ${formatTime(now)}")
        } else {
            val sp = Calendar.getInstance()
            sp.timeInMillis = lastFirstLaunchAppTime
            val current = Calendar.getInstance()
            current.timeInMillis = System.currentTimeMillis()
            if (lastFirstLaunchAppTime < System.currentTimeMillis() && (sp.get(Calendar.YEAR) < current.get(
                    Calendar.YEAR
                ) ||
                        sp.get(Calendar.DAY_OF_YEAR) < current.get(
                    Calendar.DAY_OF_YEAR
                ))
            ) {
                ReminderPrefs.firstLaunchTime = now
                Timber.tag(TAG).d("update lastFirstLaunchAppTime to ${formatTime(now)}")
            } else {
                Timber.tag(TAG).d("cur lastFirstLaunchAppTime is ${formatTime(lastFirstLaunchAppTime)}, not need to change")
            }
        }
    }
    fun isBeforeNow(reminderTime: Long):Boolean{
        val sp = Calendar.getInstance()
        sp.timeInMillis = reminderTime
        val now = Calendar.getInstance()
        now.timeInMillis = System.currentTimeMillis()

        if(reminderTime < System.currentTimeMillis() && (
            sp.get(Calendar.YEAR) < now.get(Calendar.YEAR) ||
            sp.get(Calendar.DAY_OF_YEAR) < now.get(Calendar.DAY_OF_YEAR) ||
            sp.get(Calendar.HOUR_OF_DAY) < now.get(Calendar.HOUR_OF_DAY) ||
            sp.get(Calendar.MINUTE) < now.get(Calendar.MINUTE)) ){
            return true
        }
        return false
    }

    fun scheduleReminder(context: Context) {
        var nextReminderTime = ReminderPrefs.reminderTime // next reminder time stored in sp

        if (nextReminderTime == -1L || ReminderPrefs.reminderSet || isBeforeNow(nextReminderTime)) {
            var oneDayScp = ReminderPrefs.firstLaunchTime + 24 * 3600 * 1000
            val sp = Calendar.getInstance()
            sp.timeInMillis = oneDayScp
            sp.set(Calendar.SECOND, 0)
            nextReminderTime = sp.timeInMillis
            val validNext = Calendar.getInstance()
            validNext.timeInMillis = nextReminderTime
            val now = Calendar.getInstance()
            now.timeInMillis = System.currentTimeMillis()

            if (!(
                        validNext.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                                validNext.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) &&
                                validNext.get(Calendar.HOUR_OF_DAY) == now.get(Calendar.HOUR_OF_DAY) &&
                                validNext.get(Calendar.MINUTE) == now.get(Calendar.MINUTE)
                                || isBeforeNow(nextReminderTime)
                                )
            ) {
                ReminderPrefs.reminderTime = nextReminderTime
                ReminderPrefs.reminderSet = false
                Timber.tag(TAG)
                    .d("need update reminder to ${formatTime(nextReminderTime)}")
            } else {
                Timber.tag(TAG).d(
                    "valid nextReminderTime ${
                        formatTime(
                            nextReminderTime
                        )
                    }, not update old lastFirstLaunchAppTime ${formatTime(ReminderPrefs.firstLaunchTime)}"
                )
                return
            }
        }
        
        Timber.tag(TAG)
            .d(
                "init reminder to " +formatTime(nextReminderTime)
            )

        context.getSystemService(AlarmManager::class.java).cancel(pendingIntent(context, Intent(StringDecoder.decode("", ""))))

        try {
            val workManager = WorkManager.getInstance(context)
            workManager.cancelAllWorkByTag(StringDecoder.decode("", ""))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val remindIntent = Intent(StringDecoder.decode("", ""))
        val pendingIntent = pendingIntent(context, remindIntent)
        val alarmManager = context.getSystemService(AlarmManager::class.java)
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        nextReminderTime,
                        pendingIntent
                    )
                } else {
                    alarmManager.setAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        nextReminderTime,
                        pendingIntent
                    )
                }
            } else {
                AlarmManagerCompat.setExactAndAllowWhileIdle(
                    alarmManager,
                    AlarmManager.RTC_WAKEUP,
                    nextReminderTime,
                    pendingIntent
                )

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        val duration = nextReminderTime - System.currentTimeMillis()
        Timber.tag(TAG).d("worker duration $duration")
        try {
            val workManager = WorkManager.getInstance(context)
            val builder = OneTimeWorkRequest.Builder(ReminderWorker::class.java)
            builder.addTag(StringDecoder.decode("", ""))
            // setInitialDelay rejects a delay that would overflow past Long.MAX_VALUE.
            builder.setInitialDelay(duration, TimeUnit.MILLISECONDS)
            val request = builder.build()
            workManager.enqueue(Collections.singletonList(request))

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }



}
