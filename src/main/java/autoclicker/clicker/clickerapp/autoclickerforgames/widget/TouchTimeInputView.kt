package autoclicker.clicker.clickerapp.autoclickerforgames.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.FrameLayout
import app.action.HideOnTouchAction
import app.ui2.TouchEditBinding

/**
 * A duration input of three number fields, hours : minutes : seconds. The value is in
 * milliseconds; every edit reports the new value to the callback.
 */
class TouchTimeInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding: TouchEditBinding by lazy { HideOnTouchAction(this, 1).invoke() as TouchEditBinding }

    private var inputCallBack: ((Long) -> Unit)? = null

    /** True while [setValue] fills the fields, so the fill is not reported as an edit. */
    private var filling = false

    init {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!filling) inputCallBack?.invoke(getValue())
            }
        }
        binding.interval.addTextChangedListener(watcher)
        binding.maxClicks.addTextChangedListener(watcher)
        binding.tapHold.addTextChangedListener(watcher)
    }

    fun setInputCallBack(callback: (Long) -> Unit) {
        inputCallBack = callback
    }

    /** The entered duration in milliseconds; an empty field counts as 0. */
    fun getValue(): Long {
        fun number(field: TouchEditTextView) = field.text?.toString()?.toLongOrNull() ?: 0L
        return ((number(binding.interval) * 60 + number(binding.maxClicks)) * 60 + number(binding.tapHold)) * 1000
    }

    fun setValue(millis: Long) {
        val seconds = millis / 1000
        filling = true
        binding.interval.setText((seconds / 3600).toString())
        binding.maxClicks.setText((seconds / 60 % 60).toString())
        binding.tapHold.setText((seconds % 60).toString())
        filling = false
    }

    fun setEditEnable(enable: Boolean) {
        binding.interval.setEditEnable(enable)
        binding.maxClicks.setEditEnable(enable)
        binding.tapHold.setEditEnable(enable)
    }
}
