/*
 * Groups a ConstraintLayout container with an icon and two text views, title and subtitle, as
 * final fields set once by the constructor, so a caller holding the binding reaches each view
 * without a lookup.
 */
package app.ui2;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintImageBinding implements ViewBinding {
    public final ConstraintLayout container;
    public final AppCompatImageView icon;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;

    public ConstraintImageBinding(ConstraintLayout container, AppCompatImageView icon,
            AppCompatTextView titleText, AppCompatTextView subtitleText) {
        this.container = container;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
