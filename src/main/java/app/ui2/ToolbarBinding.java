/*
 * Wraps a single Toolbar in a binding.
 */
package app.ui2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {
    public final Toolbar toolbar;

    public ToolbarBinding(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public static ToolbarBinding bind(View view) {
        // The given view itself is cast, so it must be the Toolbar and not a parent holding one;
        // any other view type throws ClassCastException.
        Toolbar toolbar = (Toolbar) view;
        return new ToolbarBinding(toolbar);
    }
}
