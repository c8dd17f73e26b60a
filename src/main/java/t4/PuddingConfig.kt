package t4

import android.app.Activity

/** Fills a banner with [icon] and [message]. */
class PuddingConfig(private val icon: Int, private val activity: Activity, private val message: String) :
    (PuddingView) -> Unit {
    override fun invoke(view: PuddingView) {
        view.icon.setImageResource(icon)
        view.message.text = message
    }
}
