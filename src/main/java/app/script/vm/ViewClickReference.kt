package app.script.vm

import android.view.View

class ViewClickReference(private val receiver: View.OnClickListener) : (View) -> Unit {
    override fun invoke(p1: View) {
        receiver.onClick(p1)
    }
}
