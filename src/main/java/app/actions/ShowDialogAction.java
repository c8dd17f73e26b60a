package app.actions;

import app.dialog.AccountSheet;
import app.ui.click.DebouncedClickListener;

public final class ShowDialogAction extends DebouncedClickListener {
    public final SyncStatusView owner;

    public ShowDialogAction(SyncStatusView owner) {
        this.owner = owner;
    }

    @Override
    public final void onDebouncedClick() {
        new AccountSheet(owner.activity).show();
    }
}
