package app.ui

import android.content.Context
import android.view.Window
import androidx.cardview.widget.CardView
import app.action.ui.PreviewDialogFragment
import androidx.core.content.ContextCompat
import app.locale.LocaleUtils
import autoclicker.clicker.clickerapp.autoclickerforgames.R

class DialogViewProvider : () -> Any {
    constructor(dialogFragment: PreviewDialogFragment, context: Context) {
        this.mode = 3
        this.context = context
    }

    constructor(context: Context, mode: Int) : super() {
        this.mode = mode
        this.context = context
    }

    val mode: Int
    val context: Context
    override fun invoke(): Any {
        return when (mode) {
            0 -> LocaleUtils.updateContextLocale(context)
            1 -> {
                val view = CardView(context, null)
                view.setCardBackgroundColor(-1)
                view.radius = (20f * context.resources.displayMetrics.density + 0.5f).toInt().toFloat()
                view
            }
            2 -> ContextCompat.getColor(context, 2131099716)
            else -> {
                // 创建一个新的 Dialog 实例
                val disDialog = PreviewDialogFragment.PreviewDialog(
                    context,
                    R.style.AppFullScreenTransparentDialogTheme
                )

                disDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                disDialog.setDisplayMode(Window.FEATURE_NO_TITLE)
                disDialog
            }
        }
    }








}
