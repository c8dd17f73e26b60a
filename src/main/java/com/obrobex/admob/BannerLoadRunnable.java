package com.obrobex.admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import config.AdConfig2;
import app.errors.ErrorReporter;
import app.ads4.ActivityAdManager;
import model.AdError2;
import network.NetworkUtils;
import app.plugin.util.AdDialogHelper;
import app.plugin.util.StringDecoder;

public final class BannerLoadRunnable implements Runnable {
    public final BannerInitListener initListener;
    public final boolean success;

    public BannerLoadRunnable(BannerInitListener contro, boolean init) {
        initListener = contro;
        success = init;
    }

    @Override
    public final void run() {
        BannerInitListener finalInitListener = initListener;
        if (success) {
            BannerAd bannerAd = finalInitListener.bannerAd;
            AdConfig2 request = bannerAd.adConfig;
            Activity activity = finalInitListener.activity;
            Context appContext = activity.getApplicationContext();

            try {
                if (!NetworkUtils.isNetworkAvailable(appContext) && !AdDialogHelper.isActive(appContext)) {
                    AdMobManager.setMuted(false);
                }

                bannerAd.adView = new AdView(appContext.getApplicationContext());
                bannerAd.adView.setAdUnitId(bannerAd.unitId = (String) request.id);
                bannerAd.adView.setAdSize(bannerAd.getAdSize(activity));

                AdRequest.Builder builder = new AdRequest.Builder();
                bannerAd.adView.loadAd(builder.build());

                bannerAd.adView.setAdListener(new BannerAdListener(bannerAd, activity, appContext));
            } catch (Throwable e) {
                ActivityAdManager.ActivityAdCallback callback = bannerAd.callback;
                if (callback != null) {
                    AdError2 error = new AdError2(StringDecoder.decode("", ""));
                    callback.onAdFailed(appContext, error);
                }
                ErrorReporter.report(e);
            }
        } else {
            ActivityAdManager.ActivityAdCallback listener = finalInitListener.listener;
            if (listener != null) {
                AdError2 error = new AdError2(StringDecoder.decode("", ""));
                listener.onAdFailed(finalInitListener.activity, error);
            }
        }
    }
}
