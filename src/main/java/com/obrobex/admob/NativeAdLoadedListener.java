package com.obrobex.admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAd;

import app.billing.IapManager;
import app.ads4.BannerAdManager;
import app.plugin.util.StringDecoder;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativeAdLoader loader;
    public final Context context;
    public final Activity activity;

    public NativeAdLoadedListener(NativeAdLoader loader, Context context, Activity activity) {
        this.loader = loader;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdLoader loader = this.loader;
        loader.nativeAd = (NativeAd) nativeAd;
        IapManager.getInstance().logRemote(StringDecoder.decode("", ""));
        BannerAdManager.BannerCallback callback = loader.listener;
        if (callback != null) {
            callback.onAdShown(context, null, loader.buildAdInfo());
        }
        NativeAd loadedAd = loader.nativeAd;
        if (loadedAd != null) {
            loadedAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public final void onPaidEvent(AdValue adValue) {
                    AdMobManager.logPaidEvent(NativeAdLoadedListener.this.context, adValue, NativeAdLoadedListener.this.loader.adUnitId, NativeAdLoadedListener.this.loader.nativeAd.getResponseInfo() != null ? NativeAdLoadedListener.this.loader.nativeAd.getResponseInfo().getMediationAdapterClassName() : "", StringDecoder.decode("", ""), NativeAdLoadedListener.this.loader.tag);
                }
            });
        }
    }
}
