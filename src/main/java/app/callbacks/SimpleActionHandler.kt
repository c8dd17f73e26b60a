package app.callbacks

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.codec.readIntWithMax
import app.dialog2.DurationPickerDialog
import app.engage.EventLogger
import app.plugin.util.StringDecoder
import constants.ClickerConstants

/** Callback handler carrying an extra [argument]; [kind] selects which action runs on [target]. */
class SimpleActionHandler(private val target: Any, private val argument: Int, private val kind: Int) :
    Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as AppCompatTextView
                val c = target as DelayInputDialog
                c.valueInput?.let { input ->
                    val zeroStep = input.readIntWithMax(argument)
                    c.settings.updateCount(zeroStep)
                }
                EventLogger.sendParam(c.context, StringDecoder.decode("", ""), "")
                c.close()
            }
            else -> {
                val l = p1 as Long
                val newValue = l
                val dlg = target as DurationPickerDialog
                val labelView = dlg.labelView
                val isLast = argument
                val visibility = if (isLast == 0) {
                    val max = ClickerConstants.gapSuggestedValues[isLast]
                    if (newValue < max) View.VISIBLE else View.GONE
                } else {
                    View.GONE
                }
                labelView.visibility = visibility
            }
        }
        return Unit
    }
}
