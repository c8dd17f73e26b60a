/*
 * Binds a footer view tree by looking up its required children by resource id and wrapping six of
 * them in a FooterBinding. bind checks the ids in a fixed order and keeps the id under test in
 * viewId, so that on the first miss it can report that view's resource name in a
 * NullPointerException. Four of the checked text views and the LinearLayoutCompat are only tested
 * for presence and are not stored. The view passed in becomes root and must be a ConstraintLayout.
 */
package app.ui2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.billing.IapManager;
import androidx.viewbinding.ViewBinding;
import app.plugin.util.StringDecoder;

public final class FooterBinding implements ViewBinding {
    public final AppCompatTextView title;
    public final ConstraintLayout root;
    public final AppCompatTextView priceText;
    public final AppCompatTextView freezeDayPrice;
    public final AppCompatTextView freezeWeekPrice;
    public final AppCompatTextView freezeLifetimePrice;

    public FooterBinding(AppCompatTextView title, ConstraintLayout root, AppCompatTextView priceText,
            AppCompatTextView freezeDayPrice, AppCompatTextView freezeWeekPrice,
            AppCompatTextView freezeLifetimePrice) {
        this.title = title;
        this.root = root;
        this.priceText = priceText;
        this.freezeDayPrice = freezeDayPrice;
        this.freezeWeekPrice = freezeWeekPrice;
        this.freezeLifetimePrice = freezeLifetimePrice;
    }

    // Throws with the resource name of the first required child view that is missing.
    public static FooterBinding bind(View view) {
        // viewId is updated before each lookup, so when a lookup returns null the nested chain
        // falls through with viewId naming exactly that missing view.
        int viewId = 2131361998;
        AppCompatTextView title = (AppCompatTextView) IapManager.findViewByIdRecursive(2131361998, view);
        if (title != null) {
            // The cast comes only after the first child is found; a view with no title child goes
            // straight to the throw below and is never cast.
            ConstraintLayout root = (ConstraintLayout) view;
            viewId = 2131362933;
            if ((AppCompatTextView) IapManager.findViewByIdRecursive(2131362933, view) != null) {
                viewId = 2131362934;
                if ((AppCompatTextView) IapManager.findViewByIdRecursive(2131362934, view) != null) {
                    viewId = 2131362935;
                    if ((AppCompatTextView) IapManager.findViewByIdRecursive(2131362935, view) != null) {
                        viewId = 2131362936;
                        if ((AppCompatTextView) IapManager.findViewByIdRecursive(2131362936, view) != null) {
                            viewId = 2131362964;
                            AppCompatTextView priceText = (AppCompatTextView) IapManager.findViewByIdRecursive(2131362964, view);
                            if (priceText != null) {
                                viewId = 2131362965;
                                AppCompatTextView freezeDayPrice = (AppCompatTextView) IapManager.findViewByIdRecursive(2131362965, view);
                                if (freezeDayPrice != null) {
                                    viewId = 2131362966;
                                    AppCompatTextView freezeWeekPrice = (AppCompatTextView) IapManager.findViewByIdRecursive(2131362966, view);
                                    if (freezeWeekPrice != null) {
                                        viewId = 2131362967;
                                        AppCompatTextView freezeLifetimePrice = (AppCompatTextView) IapManager.findViewByIdRecursive(2131362967, view);
                                        if (freezeLifetimePrice != null) {
                                            viewId = 2131362992;
                                            // A binding is built only when this last presence
                                            // check passes; every failed check falls out of the
                                            // nested ifs to the throw.
                                            if ((LinearLayoutCompat) IapManager.findViewByIdRecursive(2131362992, view) != null) {
                                                return new FooterBinding(title, root, priceText, freezeDayPrice, freezeWeekPrice, freezeLifetimePrice);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException if viewId is not a known resource,
        // which would replace the intended message.
        String resourceName = view.getResources().getResourceName(viewId);
        // The decoded text is a fixed prefix, and the missing view's resource name is appended to
        // it.
        throw new NullPointerException(
                StringDecoder.decode("AWk2c1puFCAwZRx1HHIMZG12C2UmICRpNWhrSSU6IA==", "AKaYks0t").concat(resourceName));
    }
}
