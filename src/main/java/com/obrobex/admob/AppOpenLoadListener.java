package com.obrobex.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;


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
                    AppOpenAd ad = manager.appOpenAd;
                    ad.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(AdValue value) {
                            String adapterName = ad.getResponseInfo() != null ? ad.getResponseInfo().getMediationAdapterClassName() : "";
                            AdMobManager.logPaidEvent(appContext, value, manager.adUnitId, adapterName, StringDecoder.decode("", ""), manager.placementName);
                        }
                    });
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
