/*
 * Inflates the constraint card layout and gathers its icon, divider and label into one object,
 * keeping the inflated ConstraintLayout as the root that getRoot returns. The static inflate
 * method does the lookups, while the constructor only stores the references it is handed.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import autoclicker.clicker.clickerapp.autoclickerforgames.R;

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

    public ConstraintLayout getRoot() {
        return container;
    }

    public static ConstraintCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's own root rather than the
        // parent, so the cast to ConstraintLayout holds; attaching is then done by hand below.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.sync_constraint_card, parent, false);
        // When attachToParent is true, parent must be non-null or addView fails.
        if (attachToParent) {
            parent.addView(root);
        }
        // Children are looked up inside the inflated root only, and findViewById returns null for
        // an id it does not find, so a missing child gives a null field rather than an error.
        return new ConstraintCardBinding(root, root.findViewById(R.id.constraint_card_icon),
                root.findViewById(R.id.constraint_card_divider), root.findViewById(R.id.constraint_card_label));
    }
}
