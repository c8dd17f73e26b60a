package touch

import android.view.MotionEvent

/** Sees every touch of an overlay's container before the container handles it. */
fun interface TouchListener {
    fun onTouch(event: MotionEvent)
}
