/*
 * Holds a Lottie animation view, a logo ImageView, a top LinearLayoutCompat and a bottom
 * FrameLayout as final fields assigned once in the constructor, giving callers typed access to
 * each without view lookups.
 */
package app.ui2;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

public final class LottieBinding implements ViewBinding {
    public final LottieAnimationView animationView;
    public final ImageView logoView;
    public final LinearLayoutCompat topView;
    public final FrameLayout bottomView;

    public LottieBinding(LottieAnimationView animationView, ImageView logoView, LinearLayoutCompat topView, FrameLayout bottomView) {
        this.animationView = animationView;
        this.logoView = logoView;
        this.topView = topView;
        this.bottomView = bottomView;
    }
}
