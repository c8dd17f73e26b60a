/*
 * A ConstraintLayout that keeps a RoundDelegate built from its own XML attributes and runs it
 * after every layout pass. RoundHost callers reach the delegate through getRoundDelegate.
 */
package autoclicker.clicker.clickerapp.autoclickerforgames.widget.round

import app.round.RoundDelegate
import app.round.RoundHost
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class DJRoundConstraintLayout(paramContext: Context, paramAttributeSet: AttributeSet?) :
    ConstraintLayout(paramContext, paramAttributeSet, 0), RoundHost {

    @JvmField
    val roundDelegate = RoundDelegate(this, paramAttributeSet)

    override fun getRoundDelegate(): RoundDelegate {
        return this.roundDelegate
    }

    public override fun onLayout(paramBoolean: Boolean, paramInt1: Int, paramInt2: Int, paramInt3: Int, paramInt4: Int) {
        super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4)
        // Runs after super.onLayout and on every pass, including passes where the changed flag is
        // false.
        this.roundDelegate.applyRound()
    }
}
