package app.ui.actions

import android.graphics.PixelFormat
import android.view.Gravity
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.locale.LocaleUtils
import autoclicker.clicker.clickerapp.autoclickerforgames.R

/**
 * Small lambdas merged by R8 into one class, picked by [kind]. As a reply callback of the ad and
 * analytics channels it takes the answer and does nothing with it. [get] gives the values of the
 * lazy initialisers: kind 3 the window parameters of a swipe's connection line, kind 5 the text
 * colour of click rows in the action list.
 */
class ValueSupplier(@JvmField val kind: Int) : (Any?) -> Unit {

    override fun invoke(reply: Any?) {
    }

    fun get(): Any = when (kind) {
        // Full-screen, untouchable accessibility overlay on which the line is drawn.
        3 -> WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
            PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.TOP or Gravity.START }

        5 -> ContextCompat.getColor(LocaleUtils.appContext, R.color.primary)

        else -> Unit
    }
}
