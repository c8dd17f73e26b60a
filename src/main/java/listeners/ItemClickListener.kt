package listeners

import android.app.Activity
import android.view.View

/** The toolbar's back arrow of a screen ([kind] 0: the feedback screen): the screen closes. */
class ItemClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
