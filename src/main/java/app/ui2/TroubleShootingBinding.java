package app.ui2;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

/** Views of the troubleshooting screen (layout activity_troubleshooting). */
public final class TroubleShootingBinding {
    public final FrameLayout frameTop;
    public final FrameLayout frameBackground;
    public final AppCompatTextView clickableText;
    public final ToolbarBinding toolbarBinding;
    public final ImageView iconImage;
    public final ImageView imageFirst;
    public final TextView firstLabel;
    public final TextView imageSecond;
    public final AppCompatTextView titleText;
    public final AppCompatTextView linkText;
    public final AppCompatTextView statusText;
    public final LinearLayoutCompat detailText;
    public final LinearLayoutCompat actionText;
    public final LinearLayoutCompat primaryOptions;

    public TroubleShootingBinding(FrameLayout frameTop, FrameLayout frameBackground, AppCompatTextView clickableText,
            ToolbarBinding toolbarBinding, ImageView iconImage, ImageView imageFirst, TextView firstLabel,
            TextView imageSecond, AppCompatTextView titleText, AppCompatTextView linkText, AppCompatTextView statusText,
            LinearLayoutCompat detailText, LinearLayoutCompat actionText, LinearLayoutCompat primaryOptions) {
        this.frameTop = frameTop;
        this.frameBackground = frameBackground;
        this.clickableText = clickableText;
        this.toolbarBinding = toolbarBinding;
        this.iconImage = iconImage;
        this.imageFirst = imageFirst;
        this.firstLabel = firstLabel;
        this.imageSecond = imageSecond;
        this.titleText = titleText;
        this.linkText = linkText;
        this.statusText = statusText;
        this.detailText = detailText;
        this.actionText = actionText;
        this.primaryOptions = primaryOptions;
    }
}
