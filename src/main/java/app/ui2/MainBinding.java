/*
 * Holds the views of a main screen as final typed references: edit fields named min, max and
 * price, three switches, price labels, several frames and placeholder views, and a nested
 * FooterBinding for the footer section. The constructor takes all thirty-four views in the same
 * order as the fields and assigns each straight across, with no lookups or checks, so every field
 * is whatever the caller passed, null included. Whoever builds it must supply views already found
 * in the inflated tree.
 */
package app.ui2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class MainBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatTextView title;
    public final AppCompatImageView bg;
    public final View view1;
    public final View view2;
    public final View view3;
    public final View view4;
    public final View view5;
    public final AppCompatEditText min;
    public final AppCompatEditText max;
    public final AppCompatEditText price;
    /**
     * Five FrameLayouts numbered four to eight; frameLayout2 further down is a ConstraintLayout
     * and is not part of this run.
     */
    public final FrameLayout frameLayout4;
    public final FrameLayout frameLayout5;
    public final FrameLayout frameLayout6;
    public final FrameLayout frameLayout7;
    public final FrameLayout frameLayout8;
    public final AppCompatTextView priceText;
    public final AppCompatTextView priceStatus;
    public final AppCompatTextView priceText2;
    public final AppCompatImageView frame;
    public final AppCompatImageView rule2;
    public final LinearLayoutCompat buttons;
    public final TextView hint;
    /**
     * A ConstraintLayout helper that groups the views it references so they can be moved, rotated
     * or hidden together; it is not itself a container.
     */
    public final Layer layer2;
    public final SwitchCompat active;
    public final SwitchCompat auto;
    public final SwitchCompat notify;
    public final LinearLayoutCompat listFilter;
    public final AppCompatTextView text1;
    public final AppCompatTextView text5;
    public final AppCompatTextView text3;
    /**
     * Footer views arrive as a ready FooterBinding, so they are reached through footer rather than
     * as separate fields here; FooterBinding.bind builds one from a view.
     */
    public final FooterBinding footer;
    public final ConstraintLayout layout1;
    public final ConstraintLayout frameLayout2;

    /**
     * Parameter order matches field order one for one; since many parameters share a type,
     * swapping two arguments of the same type still compiles and binds the wrong views.
     */
    public MainBinding(ConstraintLayout root, AppCompatTextView title, AppCompatImageView bg,
            View view1, View view2, View view3, View view4, View view5,
            AppCompatEditText min, AppCompatEditText max, AppCompatEditText price,
            FrameLayout frameLayout4, FrameLayout frameLayout5, FrameLayout frameLayout6,
            FrameLayout frameLayout7, FrameLayout frameLayout8,
            AppCompatTextView priceText, AppCompatTextView priceStatus, AppCompatTextView priceText2,
            AppCompatImageView frame, AppCompatImageView rule2, LinearLayoutCompat buttons,
            TextView hint, Layer layer2, SwitchCompat active, SwitchCompat auto,
            SwitchCompat notify, LinearLayoutCompat listFilter,
            AppCompatTextView text1, AppCompatTextView text5, AppCompatTextView text3,
            FooterBinding footer, ConstraintLayout layout1, ConstraintLayout frameLayout2) {
        this.root = root;
        this.title = title;
        this.bg = bg;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
        this.min = min;
        this.max = max;
        this.price = price;
        this.frameLayout4 = frameLayout4;
        this.frameLayout5 = frameLayout5;
        this.frameLayout6 = frameLayout6;
        this.frameLayout7 = frameLayout7;
        this.frameLayout8 = frameLayout8;
        this.priceText = priceText;
        this.priceStatus = priceStatus;
        this.priceText2 = priceText2;
        this.frame = frame;
        this.rule2 = rule2;
        this.buttons = buttons;
        this.hint = hint;
        this.layer2 = layer2;
        this.active = active;
        this.auto = auto;
        this.notify = notify;
        this.listFilter = listFilter;
        this.text1 = text1;
        this.text5 = text5;
        this.text3 = text3;
        this.footer = footer;
        this.layout1 = layout1;
        this.frameLayout2 = frameLayout2;
    }
}
