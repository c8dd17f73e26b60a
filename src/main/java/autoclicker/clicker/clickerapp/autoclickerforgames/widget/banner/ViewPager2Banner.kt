package autoclicker.clicker.clickerapp.autoclickerforgames.widget.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The frame of the tips banner; its pages come from a BannerAdapter. */
class ViewPager2Banner(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /** The page shown, 0 the first. */
    var currentPager = 0

    /** Moves on to the next page. */
    fun advance() {
        currentPager++
    }
}
