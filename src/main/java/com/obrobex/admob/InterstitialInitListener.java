package com.obrobex.admob;

import android.app.Activity;

import app.ads4.FullscreenAdManager;

public final class InterstitialInitListener implements AdInitCallback {
    public final InterstitialAdProvider provider;
    public final Activity activity;
    public final FullscreenAdManager.FullscreenCallback callback;

    public InterstitialInitListener(InterstitialAdProvider provider, Activity activity, FullscreenAdManager.FullscreenCallback callback) {
        this.provider = provider;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onInitResult(boolean success) {
        // Dispatch lên Main Thread để load quảng cáo
        InterstitialLoadRunnable loadRunnable = new InterstitialLoadRunnable(this, success);
        activity.runOnUiThread(loadRunnable);
    }
}
