package com.obrobex.admob;

import android.app.Activity;

import provider.AdProvider;

public final class SdkInitCallback implements AdInitCallback {
    public final NativeAdLoader loader;
    public final Activity activity;
    public final AdProvider.BannerCallback listener;

    public SdkInitCallback(NativeAdLoader loader, Activity activity, AdProvider.BannerCallback listener) {
        this.loader = loader;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onSdkInitialized(boolean success) {
        activity.runOnUiThread(new SdkInitRunnable(this, success));
    }
}
