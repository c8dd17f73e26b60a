package app.actions;

import app.auth.LoginManager;
import app.ui.click.DebouncedClickListener;

public final class ShowPickerAction extends DebouncedClickListener {
    public final SyncStatusView owner;

    public ShowPickerAction(SyncStatusView owner) {
        this.owner = owner;
    }

    @Override
    public final void onDebouncedClick() {
        LoginCallback callback = new LoginCallback();
        LoginManager.startLogin(owner.activity, callback);
    }
}
