package app.action

import android.animation.Animator
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.plugin.util.StringDecoder
import autoclicker.clicker.clickerapp.autoclickerforgames.R

class SwitchAnimatorListener(
    private val view: View,
    private val switchView: SwitchCompat,
    private val textView: TextView,
    private val adapter: BannerAdapter
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE
        switchView.isChecked = false
        textView.text = adapter.context.getString(R.string.how_to_use_switch_not_check)
        textView.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
    }

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.INVISIBLE
        switchView.isChecked = true
        textView.text = adapter.context.getString(R.string.how_to_use_switch_checked)
        textView.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
    }

    override fun onAnimationCancel(animation: Animator) {
        switchView.isChecked = false
        textView.text = adapter.context.getString(R.string.how_to_use_switch_not_check)
        textView.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
