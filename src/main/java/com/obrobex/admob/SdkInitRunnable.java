package com.obrobex.admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import app.errors.ErrorReporter;
import config.AdConfig2;
import model.AdError2;
import network.NetworkUtils;
import app.ads4.BannerAdManager;
import app.plugin.util.AdDialogHelper;
import app.plugin.util.StringDecoder;

public final class SdkInitRunnable implements Runnable {
    public final SdkInitCallback callback;
    public final boolean success;

    public SdkInitRunnable(SdkInitCallback callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    @Override
    public final void run() {
        if (success) {
            NativeAdLoader loader = callback.loader;
            AdConfig2 adRequest = loader.adConfig;
            Activity activity = callback.activity;
            Context applicationContext = activity.getApplicationContext();
            try {
                String str = (String) adRequest.id;
                if (!NetworkUtils.isNetworkAvailable(applicationContext) && !AdDialogHelper.shouldShowDialog(applicationContext)) {
                    AdMobManager.setMuted(false);
                }
                loader.adUnitId = str;
                AdLoader.Builder builder = new AdLoader.Builder(applicationContext.getApplicationContext(), str);
                builder.forNativeAd(new NativeAdLoadedListener(loader, activity.getApplicationContext(), activity));
                builder.withAdListener(new NativeAdListener2(loader, applicationContext));
                NativeAdOptions.Builder builder2 = new NativeAdOptions.Builder();
                builder2.setRequestMultipleImages(false);
                builder2.setReturnUrlsForImageAssets(false);
                builder2.setAdChoicesPlacement(loader.adChoicesPlacement);
                builder2.setMediaAspectRatio(2);
                VideoOptions.Builder builder3 = new VideoOptions.Builder();
                builder3.setStartMuted(true);
                builder2.setVideoOptions(builder3.build());
                builder.withNativeAdOptions(builder2.build());
                builder.build().loadAd(new AdRequest.Builder().build());
            } catch (Throwable th) {
                BannerAdManager.BannerCallback bannerCallback = loader.listener;
                if (bannerCallback != null) {
                    bannerCallback.onAdFailed(applicationContext, new AdError2(StringDecoder.decode("", "")));
                }
                ErrorReporter.report(th);
            }
        } else {
            BannerAdManager.BannerCallback bannerCallback2 = callback.listener;
            if (bannerCallback2 != null) {
                bannerCallback2.onAdFailed(callback.activity, new AdError2(StringDecoder.decode("", "")));
            }
        }
    }
}
