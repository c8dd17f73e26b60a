package app.ui.listeners

import android.content.Context
import android.content.Intent
import android.os.Process
import android.view.View
import app.permission.AssetReader
import app.locale.LocaleUtils
import app.queue.PendingQueue
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.language.LanguageSetActivity
import userconfig.helper.AppSettings
import java.util.LinkedList
import kotlin.system.exitProcess

class LanguageItemClickListener(val code: Int, val activity: LanguageSetActivity) : Function1<View, Unit> {

    override fun invoke(view: View) {
        val b1: Context = activity
        if (code == AssetReader.currentLanguage(b1)) return
        AppSettings.animations = true
        LocaleUtils.setLanguage(code,b1)

        // Finish every tracked activity before restarting the app
        synchronized(
            PendingQueue::class.java
        ) {
            val linkedList = LinkedList(
                PendingQueue.queue
            )
            if (!linkedList.isEmpty()) {
                val it = linkedList.iterator()
                while (it.hasNext()) {
                    val activity = it.next() as android.app.Activity
                    if (!activity.isFinishing) {
                        activity.finish()
                    }
                }
            }
        }
        b1.startActivity(Intent(b1, MainActivity::class.java))
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }
}
