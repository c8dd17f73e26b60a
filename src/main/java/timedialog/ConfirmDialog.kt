package timedialog

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.lifecycle.BaseDialog
import app.plugin.util.StringDecoder
import app.plugin.util.ViewUtils
import userconfig.helper.ScreenGeometry

class ConfirmDialog(
    context: Context,
    private val message: String?,
    val resultCallback: Function1<in Boolean, Unit>?
) : BaseDialog(context) {

    inner class ConfirmDialogContent(
        context: Context,
        private val message: String?
    ) : AppCompatDialog(context, 2132017426) {

        lateinit var positiveButton: TextView
        lateinit var negativeButton: TextView

        init {
            requestWindowFeature(1)
            supportRequestWindowFeature(1)
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()

            window?.let { window ->
                try {
                    if (Build.VERSION.SDK_INT > 30) {
                        val insetsHelper = WindowInsetsControllerCompat(window, window.decorView)
                        insetsHelper.hide(WindowInsetsCompat.Type.navigationBars())
                        insetsHelper.systemBarsBehavior =
                            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    } else {
                        val flags = window.decorView.systemUiVisibility
                        window.decorView.systemUiVisibility = flags or 4610
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            setContentView(2131558478) // R.layout.my_alert_dialog
            setCanceledOnTouchOutside(true)

            val innerLayout = findViewById<CardView>(2131362035) // R.id.inner_layout
            updateInnerLayoutWidth(innerLayout)

            positiveButton = checkNotNull(findViewById<TextView>(2131361969)) // R.id.bt_ok
            negativeButton = checkNotNull(findViewById<TextView>(2131362026)) // R.id.bt_cancel
            val messageView = checkNotNull(findViewById<TextView>(2131362867)) // R.id.tv_message

            message?.let { messageView.text = it }

            ViewUtils.setOnClick(positiveButton) { handlePositive() }
            ViewUtils.setOnClick(negativeButton) { handleNegative() }
            findViewById<ImageView?>(2131362364)?.let { // R.id.iv_close
                ViewUtils.setOnClick(it) { handleClose() }
            }
        }

        override fun onStart() {
            super.onStart()
            try {
                this.window?.setBackgroundDrawableResource(android.R.color.transparent)
                this.window?.setLayout(-1, -1)
                this.window?.setSoftInputMode(48)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun updateInnerLayoutWidth(innerLayout: CardView?) {
            innerLayout?.let {
                val params = (it.layoutParams ?: throw NullPointerException(
                    StringDecoder.decode(
                        "FHVabG9jUG4MbyIgB2VuYylzISAXb1huWm5kbiFsVSAOeUZlb2FfZBBvP2QdLi1vJnMhcgJpFnRZYTBvIXQXdxNkUWU7LnJvDHMicgRpIHQEYSxvFnRWTFR5JnUgUFhyG21z",
                        "E9z6O1P3"
                    )
                )) as ConstraintLayout.LayoutParams
                params.width = if (ScreenGeometry.isLandscape()) {
                    context.resources.getDimensionPixelSize(2131165862)
                } else {
                    0
                }
                it.layoutParams = params
            }
        }

        private fun handlePositive() {
            resultCallback?.invoke(true)
            dismiss()
        }

        private fun handleNegative() {
            resultCallback?.invoke(false)
            dismiss()
        }

        private fun handleClose() {
            resultCallback?.invoke(false)
            dismiss()
        }
    }

    override fun bindDialog(dialog: AppCompatDialog) {
        // Empty implementation
    }

    override fun createDialog(): AppCompatDialog {
        return ConfirmDialogContent(context, message)
    }
}
