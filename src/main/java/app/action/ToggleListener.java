/*
 * Reacts to a compound button's checked state in one of two ways, chosen by the index given at
 * construction. Index 0 opens a permission dialog on the guide activity, and any other index
 * stores the new state in a duration dialog's draft.
 */
package app.action;

import androidx.lifecycle.LifecycleOwner;
import android.widget.CompoundButton;

import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.ApplyAccGuildActivity;

import app.action.ui.DurationDialog;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int index;
    public final LifecycleOwner owner;

    public ToggleListener(LifecycleOwner owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        final LifecycleOwner owner = this.owner;
        switch(this.index) {
            case 0:
                final ApplyAccGuildActivity.Companion companion = ApplyAccGuildActivity.Companion;
                // Only a change to checked opens the dialog; unchecking does nothing.
                if(b) {
                    ((ApplyAccGuildActivity) owner).showPermissionDialog();
                }
                return;
            default:
                final DurationDialog k = (DurationDialog) owner;
                // Both true and false are written, so the draft always mirrors the switch.
                k.getDraft().isAnti = b;
                return;
        }
    }

}
