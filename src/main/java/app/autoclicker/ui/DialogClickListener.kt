package app.autoclicker.ui

import android.content.DialogInterface
import android.webkit.JsResult
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.SplashActivity
import com.inmobi.media.Xb

class DialogClickListener(private val target: Any, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 0) {
            dialog.dismiss()
            (target as SplashActivity).finish()
        } else {
            Xb.b(target as JsResult, dialog, which)
        }
    }
}
