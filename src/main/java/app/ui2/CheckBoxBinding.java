/*
 * Holds three CheckBox references and a ContainerView root as final fields; the constructor only
 * stores what it is given, so the caller must already have found these views.
 */
package app.ui2;

import android.widget.CheckBox;

import androidx.appcompat.widget.setting.view.ContainerView;

import androidx.viewbinding.ViewBinding;

public final class CheckBoxBinding implements ViewBinding {
    public final CheckBox check2;
    public final CheckBox check3;
    public final CheckBox check1;
    public final ContainerView root;

    public CheckBoxBinding(CheckBox check2, CheckBox check3, CheckBox check1, ContainerView root) {
        this.check2 = check2;
        this.check3 = check3;
        this.check1 = check1;
        this.root = root;
    }
}
