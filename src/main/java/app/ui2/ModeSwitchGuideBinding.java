package app.ui2;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import autoclicker.clicker.clickerapp.autoclickerforgames.R;

/**
 * The views of the mode-switch guide: the step title, description and subtitle, the button text, the two
 * mode icons, the hint icon and the animation.
 */
public final class ModeSwitchGuideBinding implements ViewBinding {
    public final FrameLayout root;
    public final TextView title;
    public final TextView description;
    public final TextView subtitle;
    public final TextView buttonText;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final ImageView hintIcon;
    public final LottieAnimationView animation;

    private ModeSwitchGuideBinding(FrameLayout root) {
        this.root = root;
        this.title = root.findViewById(R.id.screens2_guide_title);
        this.description = root.findViewById(R.id.screens2_guide_description);
        this.subtitle = root.findViewById(R.id.screens2_guide_subtitle);
        this.buttonText = root.findViewById(R.id.screens2_guide_button);
        this.leftIcon = root.findViewById(R.id.screens2_guide_left_icon);
        this.rightIcon = root.findViewById(R.id.screens2_guide_right_icon);
        this.hintIcon = root.findViewById(R.id.screens2_guide_hint_icon);
        this.animation = root.findViewById(R.id.screens2_guide_animation);
    }

    public static ModeSwitchGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.screens2_mode_switch_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ModeSwitchGuideBinding(root);
    }
}
