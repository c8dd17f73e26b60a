package app.autoclicker.ui;

import android.content.DialogInterface;

import app.engage.RateUsManager;
import app.guild.dialog.GuildDialog;

import autoclicker.clicker.clickerapp.autoclickerforgames.ui.MainActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final Object target;

    public DialogDismissListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int mode = this.mode;
        Object obj = this.target;
        switch (mode) {
            case 0:
                ((MainActivity) obj).permissionDialog = null;
                return;
            default:
                GuildDialog guildDialog = (GuildDialog) obj;
                if (!guildDialog.rateUsRequested) {
                    guildDialog.rateUsRequested = true;
                    RateUsManager.INSTANCE.maybeShowRateUs(2, guildDialog.getContext());
                    return;
                }
                return;
        }
    }
}
