package app.callbacks

import androidx.appcompat.app.AppCompatDialog
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import app.codec.removeValidation
import app.dialog.AppDialogBase
import app.codec.setupNumericInput
import app.engage.ControlMenuView
import app.lifecycle.BaseDialog
import app.plugin.util.ViewUtils
import autoclicker.clicker.clickerapp.autoclickerforgames.R

class DelayInputDialog(ctx: Context, val settings: ControlMenuView) : BaseDialog(ctx) {

    var valueInput: AppCompatEditText? = null
    private var summaryText: AppCompatTextView? = null
    private var resetButton: AppCompatTextView? = null
    var saveButton: AppCompatTextView? = null

    override fun createDialog(): AppCompatDialog {
        val dialogContext = context
        val container = AppDialogBase(dialogContext, R.layout.dialog_delay_input, 24)
        container.setCanceledOnTouchOutside(true)

        val root = container.findViewById<View>(R.id.rootDialog)
        root?.let { r ->
            val back = r.findViewById<View>(R.id.backBtn)
            back?.let { b -> ViewUtils.setOnClick(b, ClickAction(container, 0)) }
        }
        return container
    }

    override fun bindDialog(dialog: AppCompatDialog) {
        dialog.findViewById<View>(R.id.rootDialog)?.let { rv ->
            rv.findViewById<View>(R.id.backBtn)?.let { bb ->
                ViewUtils.setOnClick(bb, ActionHandler(this, 0))
            }
        }

        valueInput = dialog.findViewById(R.id.et_input)
        summaryText = dialog.findViewById(R.id.tv_summary)
        resetButton = dialog.findViewById(R.id.btn_reset)
        saveButton = dialog.findViewById(R.id.btn_save)

        val svm = settings
        val initValue = ((svm.countState.value.first as Number).toInt()).toString()
        valueInput?.setText(initValue)
        valueInput?.setSelection(initValue.length)

        val maxVal = (svm.countState.value.second as Number).toInt()

        valueInput?.let { etVal ->
            etVal.setupNumericInput(
                minValue = 1L,
                maxValue = maxVal.toLong(),
                onValueChanged = InputChangeHandler(this, maxVal, 0)
            )
        }

        summaryText?.let { tv ->
            tv.setText(context.getString(R.string.maximum_tap, maxVal.toString()))
        }

        resetButton?.let { ViewUtils.setOnClick(it, DialogActionHandler(this, 0)) }
        saveButton?.let { ViewUtils.setOnClick(it, SimpleActionHandler(this, maxVal, 0)) }

        dialog.findViewById<NestedScrollView>(R.id.dialogContainer)?.apply { post(DispatchTask(this, 0)) }

        valueInput?.post(FlushTask(this, 0))
    }

    override fun onDetach() {
        super.onDetach()
        valueInput?.removeValidation()
    }
}
