package com.obrobex.admob;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.logging.LogUtils;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import app.ads4.FullscreenAdManager.FullscreenCallback;
import app.billing.IapManager;
import app.plugin.util.StringDecoder;
import model.AdError2;
import model.AdInfo;

public final class AdLoadCallback extends InterstitialAdLoadCallback {

    public final InterstitialAdProvider holder;
    public final Context context;

    public AdLoadCallback(InterstitialAdProvider holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        InterstitialAdProvider holder = this.holder;
        holder.callback.onAdFailed(this.context, new AdError2(StringDecoder.decode("", "") + loadAdError.getCode() + StringDecoder.decode("", "") + loadAdError.getMessage()));
        LogUtils.logDecoded("DWRabyhJC3QHciV0DHQnYSQ6Om4iZD5hXGwsZABvdW8tZA==", "CYL7JeFP", IapManager.getInstance());
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        super.onAdLoaded(ad);
        if (Build.VERSION.SDK_INT >= 35) {
            ad.setImmersiveMode(true);
        }
        InterstitialAdProvider holder = this.holder;
        holder.interstitialAd = ad;
        FullscreenCallback callback = holder.callback;
        Context context = this.context;
        callback.onAdShown(context, null, new AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), holder.adUnitIdCache));
        InterstitialAd interstitialAd = holder.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue value) {
                    String adapterName = interstitialAd.getResponseInfo() != null ? interstitialAd.getResponseInfo().getMediationAdapterClassName() : "";
                    AdMobManager.logPaidEvent(context, value, holder.adUnitIdCache, adapterName, StringDecoder.decode("", ""), holder.adId);
                }
            });
        }
        LogUtils.logDecoded("D2RabypJWHQNcgN0HnQIYSk6K24mZARvJGQgZA==", "1DKNEEfz", IapManager.getInstance());
    }
}
