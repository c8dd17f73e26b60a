package app.action

import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.billing.IapManager
import app.clicker.menu.RunningStatusBar
import androidx.core.content.ContextCompat
import app.guild.dialog.ModeSelectDialog
import app.lifecycle.BasePanel
import record.SwipeTrailView
import app.plugin.util.StringDecoder
import app.settings.ClickerState
import app.support.ValueProducer
import app.ui2.TouchEditBinding
import autoclicker.clicker.clickerapp.autoclickerforgames.R
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.me.RemoveAdActivity
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.TouchEditTextView
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.TouchTimeInputView
import userconfig.helper.ControlBarStateHolder

// Deferred action; [type] selects which action runs against [target].
class HideOnTouchAction(
    @JvmField val target: Any,
    @JvmField val type: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                return BannerAdapter.BannerItemsFactory.createItems(
                    (target as BannerAdapter).context
                )
            }

            1 -> {
                val inputView = target as TouchTimeInputView
                val view = LayoutInflater.from(inputView.context)
                    .inflate(R.layout.layout_edit_time, inputView, false)
                inputView.addView(view)

                // Remembers the first id whose view is missing, for the error message
                var missingId = R.id.firstInput
                val firstInput = IapManager.findChildView(R.id.firstInput, view) as TouchEditTextView?
                if (firstInput != null) {
                    missingId = R.id.secondInput
                    val secondInput = IapManager.findChildView(R.id.secondInput, view) as TouchEditTextView?
                    if (secondInput != null) {
                        missingId = R.id.thirdInput
                        val thirdInput = IapManager.findChildView(R.id.thirdInput, view) as TouchEditTextView?
                        if (thirdInput != null) {
                            missingId = R.id.containerInput
                            if (IapManager.findChildView(R.id.containerInput, view) as AppCompatTextView? != null) {
                                missingId = R.id.spanText1
                                if (IapManager.findChildView(R.id.spanText1, view) as AppCompatTextView? != null) {
                                    missingId = R.id.spanText2
                                    if (IapManager.findChildView(R.id.spanText2, view) as AppCompatTextView? != null) {
                                        val binding = (view as LinearLayout).let {
                                            TouchEditBinding(firstInput, secondInput, thirdInput)
                                        }

                                        return binding
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException(StringDecoder.decode("", "") + resourceName)
            }

            2 -> {
                val inputView = (target as TouchEditBinding).interval
                val inputMethodManager =
                    inputView.context.getSystemService("input_method") as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(inputView.windowToken, 0)
                return Unit
            }

            3 -> {
                return androidx.lifecycle.LifecycleRegistry(target as BasePanel)
            }

            4 -> {
                // An obfuscated Room internal was only cast here; nothing else happens.
                return Unit
            }

            5 -> {
                return (target as ValueProducer).produce()
            }

            6 -> {
                return (target as RunningStatusBar.OverlayView).findViewById<AppCompatTextView>(R.id.page_number_text)
            }

            7 -> {
                if (!ControlBarStateHolder.isAvailable()) return Unit
                val controlState = ControlBarStateHolder.state.value
                val isCurrentlyRunning = controlState == ClickerState.RUNNING
                with(target as RunningStatusBar) {
                    if (isCurrentlyRunning) {
                        serviceCallback?.pause()
                        controller.pause()
                        ControlBarStateHolder.pause()
                    } else {
                        serviceCallback?.resume()
                        controller.resume()
                        ControlBarStateHolder.resume()
                    }
                }
                return Unit
            }

            8 -> {
                val resolvedColor =
                    ContextCompat.getColor((target as ModeSelectDialog).activity, R.color.primary)
                return resolvedColor
            }

            9 -> {
                val paint = Paint()
                paint.strokeWidth = (target as SwipeTrailView).resources.getDimension(R.dimen.swipe_trail_stroke_width)
                paint.style = Paint.Style.STROKE
                paint.shader = LinearGradient(
                    0f, 0f, 0f, target.height.toFloat(),
                    target.primaryColor,
                    target.secondaryColor,
                    Shader.TileMode.CLAMP
                )
                return paint
            }

            else -> {
                (target as RemoveAdActivity).updateState(false)
                return Unit
            }

        }
    }
}
