package app.holder

import android.view.View

/** A row holding an action; its header opens or closes the details in [wrapper]. */
class ActionHolder(val wrapper: Wrapper) {

    class Wrapper(val details: View) {
        fun toggle() {
            details.visibility = if (details.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }
}
