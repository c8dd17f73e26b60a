package clicks

import android.content.Intent
import android.view.View
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.troubleshooting.TroubleShootingActivity

/** First toolbar action of the main screen ([kind] 1): opens troubleshooting (the red dot marks a missing permission). */
class ViewClickAction(private val target: Any, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val activity = target as MainActivity
        activity.startActivity(Intent(activity, TroubleShootingActivity::class.java))
    }
}
