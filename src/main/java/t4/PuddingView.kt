package t4

import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import autoclicker.clicker.clickerapp.autoclickerforgames.R

/** The banner a Pudding shows at the top of the window: an icon and a message; [dismiss] takes it away. */
class PuddingView(context: Context) : FrameLayout(context) {

    val icon: ImageView
    val message: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.pudding_view, this, true)
        icon = findViewById(R.id.pudding_icon)
        message = findViewById(R.id.pudding_message)
    }

    fun dismiss(animate: Boolean) {
        if (!isAttachedToWindow) return
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        if (animate) {
            animate().alpha(0f).setDuration(200L).withEndAction {
                if (isAttachedToWindow) manager.removeViewImmediate(this)
            }.start()
        } else {
            manager.removeViewImmediate(this)
        }
    }
}
