package app.ui2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Groups a constraint card's container, icon, divider and label; the constructor does no lookups
 * or checks.
 */
public final class ConstraintCardBinding implements ViewBinding {
    public final ConstraintLayout container;
    public final AppCompatImageView icon;
    public final View divider;
    public final AppCompatTextView label;

    public ConstraintCardBinding(ConstraintLayout container, AppCompatImageView icon, View divider,
            AppCompatTextView label) {
        this.container = container;
        this.icon = icon;
        this.divider = divider;
        this.label = label;
    }
}
