package app.ui

import android.view.KeyEvent
import android.view.View
import app.plugin.util.StringDecoder

class DeleteKeyListener : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        val TAG = StringDecoder.decode("", "")
        // Debug message; not logged
        val message = StringDecoder.decode("", "") + keyCode +
            StringDecoder.decode("", "") + event.action
        return keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN
    }



}
