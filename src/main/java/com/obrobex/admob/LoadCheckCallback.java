package com.obrobex.admob;

import android.app.Activity;

import app.ads4.ActivityAdManager.ActivityAdCallback;

public final class LoadCheckCallback implements AdInitCallback {

    public final InterstitialController owner;
    public final Activity activity;
    public final ActivityAdCallback callback;

    public LoadCheckCallback(InterstitialController owner, Activity activity, ActivityAdCallback callback) {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onInitResult(boolean allowed) {
        NativeLoadTask task = new NativeLoadTask(this, allowed);
        this.activity.runOnUiThread(task);
    }
}
