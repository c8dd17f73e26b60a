package app.round

import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import autoclicker.clicker.clickerapp.autoclickerforgames.R

/**
 * Rounds a view's corners: the radius comes from the view's `round_radius` XML attribute; [applyRound]
 * clips the view to a rounded outline of its current size.
 */
class RoundDelegate(private val view: View, attrs: AttributeSet?) {

    var radius: Float = 0f

    init {
        val array = view.context.obtainStyledAttributes(attrs, R.styleable.RoundLayout)
        radius = array.getDimension(R.styleable.RoundLayout_round_radius, 0f)
        array.recycle()
    }

    fun applyRound() {
        if (radius <= 0f) return
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, radius)
            }
        }
        view.clipToOutline = true
    }
}
