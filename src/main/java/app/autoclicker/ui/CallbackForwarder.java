package app.autoclicker.ui;

import interstitial.AdDialog;

import mask.MaskedTextListener;

public final class CallbackForwarder implements AdDialog.DialogCallback {
    public final MaskedTextListener callback;

    public CallbackForwarder(MaskedTextListener maskedTextListener) {
        this.callback = maskedTextListener;
    }

    @Override
    public final void onComplete() {
        this.callback.invoke();
        AdDialog manager = AdDialog.Companion.getInstance();
        if (manager == null) {
            return;
        }
        manager.setCallback(null);
    }
}
