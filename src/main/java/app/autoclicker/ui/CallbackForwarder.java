package app.autoclicker.ui;

import app.ads2.AdDialogManager;

import input.MaskedTextListener;

public final class CallbackForwarder implements AdDialogManager.DialogCallback {
    public final MaskedTextListener callback;

    public CallbackForwarder(MaskedTextListener maskedTextListener) {
        this.callback = maskedTextListener;
    }

    @Override
    public final void onComplete() {
        this.callback.invoke();
        AdDialogManager manager = AdDialogManager.Companion.getInstance();
        if (manager == null) {
            return;
        }
        manager.callback = null;
    }
}
