package dialogs

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import autoclicker.clicker.clickerapp.autoclickerforgames.R

/**
 * The rate-us dialog: "Great" and "Not really" tell the [listener] and close it. [setMode] picks the
 * wording (0: asks after a run, 1: asks from the app's menu).
 */
class RateDialog @JvmOverloads constructor(context: Context, private var mode: Int = 0) : AppCompatDialog(context) {

    interface Listener {
        fun onNotReally() {}
        fun onGreat() {}
    }

    var listener: Listener? = null

    fun setMode(mode: Int) {
        this.mode = mode
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screens_dialog_rate)
        findViewById<TextView>(R.id.screens_rate_title)?.setText(
            if (mode == 1) R.string.screens_rate_title_menu else R.string.screens_rate_title
        )
        findViewById<TextView>(R.id.screens_rate_great)?.setOnClickListener {
            listener?.onGreat()
            dismiss()
        }
        findViewById<TextView>(R.id.screens_rate_not_really)?.setOnClickListener {
            listener?.onNotReally()
            dismiss()
        }
    }
}
