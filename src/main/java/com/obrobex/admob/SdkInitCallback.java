package com.obrobex.admob;

import android.app.Activity;

import app.ads4.BannerAdManager;

public final class SdkInitCallback implements AdInitCallback {
    public final NativeAdLoader loader;
    public final Activity activity;
    public final BannerAdManager.BannerCallback listener;

    public SdkInitCallback(NativeAdLoader loader, Activity activity, BannerAdManager.BannerCallback listener) {
        this.loader = loader;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onInitResult(boolean success) {
        activity.runOnUiThread(new SdkInitRunnable(this, success));
    }
}
