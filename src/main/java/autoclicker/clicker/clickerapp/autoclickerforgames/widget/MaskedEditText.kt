package autoclicker.clicker.clickerapp.autoclickerforgames.widget

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText

/**
 * A duration field masked as "hh:mm:ss". Typed digits fill the mask from the right (like a timer
 * keypad, at most six); every change reports the duration in milliseconds, and the keyboard's done
 * key reports the end of the input.
 */
class MaskedEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    /** Told when the keyboard's done key ends the input. */
    fun interface InputCallBack {
        fun done(view: View)
    }

    /** Told when the input ends with a duration of zero, which no cycle can use. */
    fun interface OnInputCompleteListener {
        fun onInputComplete()
    }

    private var inputCallBack: InputCallBack? = null
    private var durationCallBack: ((Long) -> Unit)? = null
    var onInputCompleteListener: OnInputCompleteListener? = null

    /** True while the watcher writes the masked text back, so that write is not handled again. */
    private var masking = false

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        imeOptions = EditorInfo.IME_ACTION_DONE
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (masking || s == null) return
                val masked = mask(s.toString())
                if (masked != s.toString()) {
                    masking = true
                    setText(masked)
                    setSelection(masked.length)
                    masking = false
                }
                durationCallBack?.invoke(toMillis(masked))
            }
        })
        setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (toMillis(text.toString()) == 0L) onInputCompleteListener?.onInputComplete()
                inputCallBack?.done(view)
            }
            false
        }
    }

    /** Shows [text] (already "hh:mm:ss") without reporting it as an edit. */
    fun setMaskedText(text: String) {
        masking = true
        setText(text)
        setSelection(length())
        masking = false
    }

    fun setInputCallBack(callBack: InputCallBack) {
        inputCallBack = callBack
    }

    fun setInputCallBack(callBack: (Long) -> Unit) {
        durationCallBack = callBack
    }

    /** A read-only field keeps its text but takes no focus and no input. */
    fun setEditEnable(enable: Boolean) {
        isEnabled = enable
        isFocusable = enable
        isFocusableInTouchMode = enable
        if (!enable) clearFocus()
    }

    companion object {
        /** The last six digits of [raw], zero-padded on the left, as "hh:mm:ss". */
        @JvmStatic
        fun mask(raw: String): String {
            val digits = raw.filter { it.isDigit() }.takeLast(6).padStart(6, '0')
            return digits.substring(0, 2) + ":" + digits.substring(2, 4) + ":" + digits.substring(4, 6)
        }

        /** "hh:mm:ss" in milliseconds; 0 for text of another shape. */
        @JvmStatic
        fun toMillis(masked: String): Long {
            val parts = masked.split(":")
            if (parts.size != 3) return 0L
            val h = parts[0].toLongOrNull() ?: return 0L
            val m = parts[1].toLongOrNull() ?: return 0L
            val s = parts[2].toLongOrNull() ?: return 0L
            return (h * 3600 + m * 60 + s) * 1000
        }
    }
}
