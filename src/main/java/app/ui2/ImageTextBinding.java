/*
 * Holds two image views, check and diamond, and a text view for a count, stored once by the
 * constructor as final references for direct access by callers.
 */
package app.ui2;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;

public final class ImageTextBinding implements ViewBinding {
    public final AppCompatImageView check;
    public final AppCompatImageView diamond;
    public final AppCompatTextView testCount;

    public ImageTextBinding(AppCompatImageView check, AppCompatImageView diamond, AppCompatTextView testCount) {
        this.check = check;
        this.diamond = diamond;
        this.testCount = testCount;
    }
}
