package app.engage

import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.io.File

/**
 * Gathers the crash logs of [crashDir] and [extraDir] ([kind] 0: for the feedback e-mail) off the
 * main thread, then sends the waiting feedback with them attached.
 */
class AnalyticsService(
    private val crashHandler: CrashHandler,
    private val crashDir: String,
    private val extraDir: String,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val payload = crashHandler.callback ?: return
        crashHandler.callback = null
        for (dir in listOf(crashDir, extraDir).distinct()) {
            File(dir).listFiles()?.filter { it.isFile }?.forEach { payload.uriList.add(Uri.fromFile(it)) }
        }
        Handler(Looper.getMainLooper()).post {
            FeedbackSender.sendEmail(payload.context, payload.feedback, payload.uriList, payload.hasAllPermission)
        }
    }
}
