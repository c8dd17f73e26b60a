package card

import android.graphics.drawable.Drawable
import androidx.cardview.widget.CardView

/** The card view's side of its rounded background: the background, the card, its padding. */
interface CardDelegate {
    val cardBackground: Drawable?

    val cardView: CardView

    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int)
}
