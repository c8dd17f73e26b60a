package app.actions;

import app.auth.LoginManager;
import app.dialog.AccountLoginCallback;
import app.ui.click.DebouncedClickListener;

public final class ShowPickerAction extends DebouncedClickListener {
    public final SyncStatusView owner;

    public ShowPickerAction(SyncStatusView owner) {
        this.owner = owner;
    }

    @Override
    public final void onDebouncedClick() {
        AccountLoginCallback callback = new AccountLoginCallback();
        LoginManager.INSTANCE.startLogin(owner.activity, callback);
    }
}
