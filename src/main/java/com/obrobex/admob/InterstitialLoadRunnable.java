package com.obrobex.admob;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import config.AdConfig2;
import app.billing.IapManager;
import app.ads4.FullscreenAdManager;
import model.AdError2;
import network.NetworkUtils;
import app.plugin.util.AdDialogHelper;
import app.plugin.util.StringDecoder;

public final class InterstitialLoadRunnable implements Runnable {
    public final InterstitialInitListener initListener;
    public final boolean success;

    public InterstitialLoadRunnable(InterstitialInitListener listener, boolean z) {
        this.initListener = listener;
        this.success = z;
    }

    @Override
    public final void run() {
        InterstitialInitListener finalListener = this.initListener;
        IapManager iapManager;

        if (this.success) {
            AdConfig2 config = finalListener.provider.adConfig;
            Context applicationContext = finalListener.activity.getApplicationContext();
            try {
                // Lấy Ad Unit ID từ config và lưu cache
                String adUnitId = (String) config.id;
                InterstitialAdProvider provider = this.initListener.provider;
                provider.adUnitIdCache = adUnitId;

                // Tạo request quảng cáo
                AdRequest.Builder builder = new AdRequest.Builder();

                boolean hasConsent = false;
                if (NetworkUtils.isNetworkAvailable(applicationContext) || AdDialogHelper.isActive(applicationContext)) {
                    hasConsent = true;
                }
                this.initListener.provider.requestNonPersonalized = hasConsent;

                AdMobManager.setMuted(this.initListener.provider.requestNonPersonalized);

                // Load quảng cáo
                AdRequest adRequest = builder.build();
                InterstitialAd.load(applicationContext.getApplicationContext(), adUnitId, adRequest, new AdLoadCallback(this.initListener.provider, applicationContext));

            } catch (Throwable t) {
                FullscreenAdManager.FullscreenCallback callback = this.initListener.provider.callback;
                AdError2 error = new AdError2(StringDecoder.decode("", ""));
                callback.onAdFailed(applicationContext, error);

                iapManager = IapManager.getInstance();
                iapManager.logError(t);
            }
        } else {
            FullscreenAdManager.FullscreenCallback callback = this.initListener.callback;
            AdError2 error = new AdError2(StringDecoder.decode("", ""));
            callback.onAdFailed(this.initListener.activity, error);
        }
    }
}
