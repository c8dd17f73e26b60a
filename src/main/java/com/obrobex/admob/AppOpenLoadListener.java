package com.obrobex.admob;

import revenue.PaidEventListener;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import model.AdError2;
import model.AdInfo;
import app.billing.IapManager;
import app.plugin.util.StringDecoder;

public final class AppOpenLoadListener extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager manager;
    public final Context appContext;

    public AppOpenLoadListener(AppOpenAdManager manager, Context context) {
        this.manager = manager;
        this.appContext = context;
    }

    @Override
    public void onAdLoaded(AppOpenAd openAd) {
        synchronized (manager.lock) {
            manager.appOpenAd = openAd;
            if (Build.VERSION.SDK_INT >= 35) {
                openAd.setImmersiveMode(true);
            }
            manager.loadTimeMillis = System.currentTimeMillis();
            if (manager.callback != null) {
                AdInfo info = new AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), manager.adUnitId);
                manager.callback.onAdShown(appContext, null, info);

                if (manager.appOpenAd != null) {
                    manager.appOpenAd.setOnPaidEventListener(new PaidEventListener(this));
                }
            }

            IapManager.getInstance().logRemote(StringDecoder.decode("", ""));
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        synchronized (manager.lock) {
            manager.appOpenAd = null;
            if (manager.callback != null) {
                manager.callback.onAdFailed(appContext, new AdError2(StringDecoder.decode("", "") + error.getMessage()));
            }
            IapManager.getInstance().logRemote(StringDecoder.decode("", "") + error.getMessage());
        }
    }
}
