package app.ui

import android.os.Handler
import android.os.Looper
import android.os.Message
import autoclicker.clicker.clickerapp.autoclickerforgames.widget.WaterRippleView

class RippleHandler(val rippleView: WaterRippleView, looper: Looper): Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == 100) {
            if (rippleView.isRunning) {
                if (rippleView.viewWidth != 0 || rippleView.viewHeight != 0) {
                    var i = rippleView.ripples.size - 1
                    while (i >= 0) {
                        val ripple: WaterRippleView.Ripple = rippleView.ripples[i]
                        ripple.radius += rippleView.strokeWidth
                        var alpha = 255 * (rippleView.maxRadius - ripple.radius) / rippleView.maxRadius * 2
                        if (alpha < 0) alpha = 0
                        ripple.alpha = alpha
                        if (ripple.radius >= rippleView.maxRadius) {
                            rippleView.ripples.remove(ripple)
                        }
                        i--
                    }
                    // 间隔生成水波
                    if (rippleView.ripples.size == 0 || rippleView.ripples[rippleView.ripples.size - 1].radius - rippleView.circleRadius >= (rippleView.innerRadius * rippleView.context.resources.displayMetrics.density + 0.5f).toInt()) {
                        val ripple: WaterRippleView.Ripple = WaterRippleView.Ripple()
                        ripple.x = rippleView.viewWidth / 2
                        ripple.y = rippleView.viewHeight / 2
                        ripple.radius = rippleView.circleRadius
                        var alpha = 255 * (rippleView.maxRadius - ripple.radius) / rippleView.maxRadius * 2
                        if (alpha < 0) alpha = 0
                        ripple.alpha = alpha
                        rippleView.ripples.add(ripple)
                    }
                    rippleView.invalidate()
                }
                // 延迟后继续，让水波继续动
                sendEmptyMessageDelayed(100, rippleView.maxAlpha.toLong())
            }
        }
    }
}
