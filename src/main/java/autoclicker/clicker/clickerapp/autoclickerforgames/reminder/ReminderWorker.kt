/*
 * Background WorkManager job that shows the reminder notification once per run. It reports
 * success, or failure if an exception is thrown.
 */
package autoclicker.clicker.clickerapp.autoclickerforgames.reminder

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.engage.ReminderNotifier
import app.plugin.util.StringDecoder
import timber.log.Timber

class ReminderWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        // Any Exception from showing or logging is caught and becomes Result.failure, which
        // WorkManager treats as final and does not retry.
        try {
            ReminderNotifier.showReminder(applicationContext)
            Timber.tag(LOG_TAG).e(StringDecoder.decode("IG9DaS55", "8EneiTkO"))
            return Result.success().also {
                StringDecoder.decode("P3UmY1ZzAChsLkMp", "0QhqZ4g7")
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return Result.failure().also {
                StringDecoder.decode("KmEsbEZyFihsLkMp", "0txDpmBL")
            }
        }
    }

    companion object {
        @JvmField
        val LOG_TAG: String =
            StringDecoder.decode("OmVbaQtkCHI1byRrAHI=", "HAh6emP4")
    }
}
