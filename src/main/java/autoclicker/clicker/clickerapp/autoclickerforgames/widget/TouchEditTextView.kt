package autoclicker.clicker.clickerapp.autoclickerforgames.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** A number field of the overlay dialogs that can be switched between editable and read-only. */
class TouchEditTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    /** A read-only field keeps its text but takes no focus and no input. */
    fun setEditEnable(enable: Boolean) {
        isEnabled = enable
        isFocusable = enable
        isFocusableInTouchMode = enable
        if (!enable) clearFocus()
    }
}
