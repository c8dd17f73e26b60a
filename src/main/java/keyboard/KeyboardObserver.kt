package keyboard

import android.content.Context
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/** The soft keyboard of the app's windows and fields. */
class KeyboardObserver {
    companion object {
        /** Closes the keyboard of [window]. */
        @JvmStatic
        fun hide(window: Window) {
            WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.ime())
        }

        /** A window whose input mode changed starts without the keyboard. */
        @JvmStatic
        fun attach(window: Window) = hide(window)

        /** The fields of [window] changed: the keyboard is closed until one is tapped again. */
        @JvmStatic
        fun refresh(window: Window) = hide(window)

        /** Focuses [editText] and opens the keyboard for it. */
        @JvmStatic
        fun showKeyboard(editText: EditText) {
            editText.requestFocus()
            val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
