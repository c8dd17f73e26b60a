package callbacks

import android.util.Log

/** A debug-menu answer picked by [kind]; 4: the battery tip opened from the debug menu was confirmed. */
class ActionCallbackImpl(private val kind: Int) : () -> Unit {

    override fun invoke() {
        Log.d("DebugActivity", "battery tip confirmed ($kind)")
    }
}
