package app.ui2;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.airbnb.lottie.LottieAnimationView;

import app.billing.ViewBinding;

/**
 * Holds a Lottie view, an icon, a button row and a frame container, all stored as given.
 */
public final class LottieBinding implements ViewBinding {
    public final LottieAnimationView lottie;
    public final ImageView icon;
    public final LinearLayoutCompat buttons;
    public final FrameLayout container;

    public LottieBinding(LottieAnimationView lottie, ImageView icon, LinearLayoutCompat buttons, FrameLayout container) {
        this.lottie = lottie;
        this.icon = icon;
        this.buttons = buttons;
        this.container = container;
    }
}
