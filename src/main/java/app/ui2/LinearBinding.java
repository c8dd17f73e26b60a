/*
 * Groups a LinearLayoutCompat root with two image views and a title text view; the constructor
 * stores each as a final field, so the set of views is fixed once the binding exists.
 */
package app.ui2;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

public final class LinearBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final AppCompatImageView image1;
    public final AppCompatImageView image2;
    public final AppCompatTextView title;

    public LinearBinding(LinearLayoutCompat root, AppCompatImageView image1, AppCompatImageView image2,
            AppCompatTextView title) {
        this.root = root;
        this.image1 = image1;
        this.image2 = image2;
        this.title = title;
    }
}
