/*
 * Lets the user drag a square card around this layout and reports when a drag ends. Each DOWN,
 * MOVE and UP event re-centres the card under the finger. A lift that follows a move calls
 * onSwipeEnd on the listener given to setListener. setMove lets outside code set or clear the
 * moving flag that gates that callback.
 */
package autoclicker.clicker.clickerapp.autoclickerforgames.debug

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.full_screen.ResourceValueProvider
import listener.SlidingClickListener
import app.ui.DialogViewProvider

class SwipeTestView(context: Context, attrs: AttributeSet): RelativeLayout(context, attrs) {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * The card and its size are created on first access; init adds the card, so it is created
     * while the view is being constructed.
     */
    private val cardViewLazy = lazy(DialogViewProvider(context, 1))
    private val cardView
        get() = cardViewLazy.value as CardView
    private val imageSizeLazy = lazy(ResourceValueProvider(context, 1))
    private val IMAGE_SIZE
        get() = (imageSizeLazy.value as Number).toInt()

    private var moving = false

    private var listener: SlidingClickListener? = null

    init {
        addView(cardView)
    }

    /**
     * Converts screen coordinates into offsets inside this layout and subtracts half the size to
     * centre the card: with the layout at screen x 100, a size of 80 and a touch at raw x 300,
     * leftMargin is 300 - 100 - 40 = 160.
     */
    fun updateLayoutPosition(event: MotionEvent) {
        val location = IntArray(2)
        getLocationOnScreen(location)
        val params = (cardView.layoutParams as RelativeLayout.LayoutParams)
        params.height = IMAGE_SIZE
        params.width = IMAGE_SIZE
        params.leftMargin = event.rawX.toInt() - location[0] - IMAGE_SIZE / 2
        params.topMargin = event.rawY.toInt() - location[1] - IMAGE_SIZE / 2
        cardView.layoutParams = params
    }

    /**
     * Returning true for every event, including null, keeps the MOVE and UP events that follow a
     * DOWN coming to this view.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            when {
                event.action == MotionEvent.ACTION_DOWN -> {
                    updateLayoutPosition(event)
                }
                event.action == MotionEvent.ACTION_MOVE -> {
                    updateLayoutPosition(event)
                    moving = true
                }
                event.action == MotionEvent.ACTION_UP -> {
                    updateLayoutPosition(event)
                    // A tap without any MOVE does not call the listener, and the flag is cleared
                    // only after a swipe has been reported.
                    if(moving) {
                        listener?.onSwipeEnd()
                        moving = false
                    }
                }
            }
        }
        return true
    }

    fun setListener(listener: SlidingClickListener) {
        this.listener = listener
    }

    fun setMove(move: Boolean) {
        moving = move
    }

}
