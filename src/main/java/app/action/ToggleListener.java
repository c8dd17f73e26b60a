package app.action;

import android.widget.CompoundButton;

import androidx.lifecycle.s_2;

import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.ApplyAccGuildActivity;

import app.action.ui.DurationDialog;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int index;
    public final s_2 owner;

    public ToggleListener(s_2 owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        final s_2 owner = this.owner;
        switch(this.index) {
            case 0:
                final ApplyAccGuildActivity.Companion companion = ApplyAccGuildActivity.Companion;
                if(b) {
                    ((ApplyAccGuildActivity) owner).showPermissionDialog();
                }
                return;
            default:
                final DurationDialog k = (DurationDialog) owner;
                k.getDraft().enabled = b;
                return;
        }
    }

}
