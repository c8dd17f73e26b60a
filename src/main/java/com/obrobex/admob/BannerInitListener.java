package com.obrobex.admob;

import android.app.Activity;

import app.ads4.ActivityAdManager;

public final class BannerInitListener implements AdInitCallback {
    public final BannerAd bannerAd;
    public final Activity activity;
    public final ActivityAdManager.ActivityAdCallback listener;

    public BannerInitListener(BannerAd ad, Activity act, ActivityAdManager.ActivityAdCallback list) {
        bannerAd = ad;
        activity = act;
        listener = list;
    }

    @Override
    public final void onInitResult(boolean success) {
        // Dispatch lên Main Thread để tạo View
        BannerLoadRunnable loadRunnable = new BannerLoadRunnable(this, success);
        activity.runOnUiThread(loadRunnable);
    }
}
