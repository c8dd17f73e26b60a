/*
 * Pairs a FrameLayout root with a single title text view, both stored once as final fields by the
 * constructor.
 */
package app.ui2;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

public final class RootTitleBinding implements ViewBinding {
    public final FrameLayout root;
    public final AppCompatTextView title;

    public RootTitleBinding(FrameLayout root, AppCompatTextView title) {
        this.root = root;
        this.title = title;
    }
}
