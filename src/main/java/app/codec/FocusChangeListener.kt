package app.codec

import android.view.View
import android.widget.EditText

/**
 * Numeric input (setupNumericInput): when the field loses focus empty or below [minValue], it is
 * set to [minValue].
 */
class FocusChangeListener(private val editText: EditText, private val minValue: Long) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) return
        val value = editText.text.toString().toLongOrNull()
        if (value == null || value < minValue) {
            editText.setText(minValue.toString())
        }
    }
}
