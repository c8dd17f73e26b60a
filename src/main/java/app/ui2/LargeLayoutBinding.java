/*
 * Holds a header Space and three plain View references named saleStart, saleEnd and saleRound,
 * taken from a constructor that receives the whole set of the layout's views.
 */
package app.ui2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

public final class LargeLayoutBinding implements ViewBinding {
    public final Space spaceHeader;
    public final View saleStart;
    public final View saleEnd;
    public final View saleRound;

    // Only some of the passed views are kept.
    public LargeLayoutBinding(LinearLayout root, LottieAnimationView lottie, Space spaceHeader,
            AppCompatTextView message, AppCompatImageView buttonStart, AppCompatImageView buttonRound,
            AppCompatImageView annotation, AppCompatImageView arrow, AppCompatImageView buttonsEnd,
            LinearLayoutCompat buttons, View saleStart, View saleEnd, AppCompatTextView position2,
            AppCompatTextView role, AppCompatTextView name, AppCompatTextView position,
            ConstraintLayout constraintLayout, View saleRound) {
        // The other fourteen arguments, including the root layout and the animation view, are
        // dropped here, so callers cannot reach them through this binding; keeping one needs a new
        // field plus its assignment.
        this.spaceHeader = spaceHeader;
        this.saleStart = saleStart;
        this.saleEnd = saleEnd;
        this.saleRound = saleRound;
    }
}
