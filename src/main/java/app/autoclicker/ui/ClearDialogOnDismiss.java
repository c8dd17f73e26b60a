package app.autoclicker.ui;

import android.content.DialogInterface;

import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity;

public final class ClearDialogOnDismiss implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public ClearDialogOnDismiss(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.overlayDialog = null;
    }
}
