package app.action

import android.content.Intent
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.script.ScriptFrag
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.MeActivity
import app.plugin.util.StringDecoder
import app.engage.EventLogger

/**
 * Click handler shared by several screens; [variant] selects the action that is run on [target].
 */
class ClickListener(
    val target: Any?,
    val variant: Int
) : (Any?) -> Any? {

    override fun invoke(view: Any?): Any? {
        when (variant) {
            1 -> {
                val activity = target as MainActivity
                activity.startActivity(Intent(activity, MeActivity::class.java))
            }
            else -> {
                val scriptFrag = target as ScriptFrag
                val dialog = scriptFrag.scriptDialog
                dialog.hide()
                try {
                    EventLogger.logEvent(scriptFrag.requireContext(), StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    EventLogger.sendParam(scriptFrag.requireContext(), StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                } catch (throwable: Throwable) { throwable.printStackTrace() }
            }
        }
        return Unit
    }
}
