package app.ui2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import autoclicker.clicker.clickerapp.autoclickerforgames.widget.WaterRippleView;

/**
 * Views of the clicker tab (layout frag_clicker); the root layout is kept as {@code container}.
 */
public final class ConfigDatabaseHolder implements ViewBinding {
    public final ConstraintLayout container;
    public final WaterRippleView rippleView;
    public final View overlay;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final View hintView;
    public final CardView cardView;
    public final View actionButton;
    public final LinearLayoutCompat linearLayout;

    public ConfigDatabaseHolder(ConstraintLayout container, WaterRippleView rippleView, View overlay,
            AppCompatTextView titleText, AppCompatTextView subtitleText, View hintView, CardView cardView,
            View actionButton, LinearLayoutCompat linearLayout) {
        this.container = container;
        this.rippleView = rippleView;
        this.overlay = overlay;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintView = hintView;
        this.cardView = cardView;
        this.actionButton = actionButton;
        this.linearLayout = linearLayout;
    }
}
