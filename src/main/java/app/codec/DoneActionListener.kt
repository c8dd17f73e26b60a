package app.codec

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/** Runs [action] when the keyboard's Done key is pressed in the field (setOnDoneAction). */
class DoneActionListener(private val action: () -> Unit) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        action()
        return true
    }
}
