package com.obrobex.admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

import app.logging.LogUtils;
import app.billing.IapManager;
import app.ads4.ActivityAdManager;
import model.AdError2;
import model.AdInfo;
import app.plugin.util.StringDecoder;

public final class BannerAdListener extends AdListener {
    public final BannerAd banner;
    public final Activity activity;
    public final Context context;

    public BannerAdListener(BannerAd bannerAd, Activity activity, Context context) {
        this.banner = bannerAd;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        LogUtils.logDecoded("CWQ3bxBCFG4MZSQ6Cm4PZAtsPGMIZWQ=", "iCHZruiq", IapManager.getInstance());
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        LogUtils.logDecoded("D2RabypCV24GZQI6GG4gZAZsK3MCZA==", "ZFvbzT4J", IapManager.getInstance());
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        super.onAdFailedToLoad(error);

        ActivityAdManager.ActivityAdCallback callback = this.banner.callback;
        Context context = this.context;

        if (callback != null) {
            AdError2 adError = new AdError2(StringDecoder.decode("", "") + error.getCode() + StringDecoder.decode("", "") + error.getMessage());
            callback.onAdFailed(context, adError);
        }

        IapManager.getInstance().log(StringDecoder.decode("", "") + error.getCode() + StringDecoder.decode("", "") + error.getMessage());
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        ActivityAdManager.ActivityAdCallback adListener = this.banner.callback;
        if (adListener != null) {
            adListener.onAdClicked(this.context);
        }
    }

    @Override
    public final void onAdLoaded() {
        BannerAd bannerAd = this.banner;
        super.onAdLoaded();
        ActivityAdManager.ActivityAdCallback callback = bannerAd.callback;
        if (callback != null) {
            AdInfo info = new AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), bannerAd.unitId);
            callback.onAdShown(this.activity, bannerAd.adView, info);
            BaseAdView baseAdView = bannerAd.adView;
            if (baseAdView != null) {
                OnPaidEventListener paidEventListener = new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue value) {
                        Context context = BannerAdListener.this.context;
                        String adapterName = bannerAd.adView.getResponseInfo() != null ? bannerAd.adView.getResponseInfo().getMediationAdapterClassName() : "";
                        AdMobManager.logPaidEvent(context, value, bannerAd.unitId, adapterName, StringDecoder.decode("", ""), bannerAd.adId);
                    }
                };
                baseAdView.setOnPaidEventListener(paidEventListener);
            }
        }
        LogUtils.logDecoded("DWQob1FCEm4sZR86Gm4oZAFvA2Q0ZA==", "Tvd0eknE", IapManager.getInstance());
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
        IapManager.getInstance().log(StringDecoder.decode("", ""));

        ActivityAdManager.ActivityAdCallback callback = this.banner.callback;
        Context context = this.context;
        if (callback != null) {
            BannerAd bannerAd = this.banner;
            AdInfo info = new AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), bannerAd.unitId);
            callback.onAdDismissed(context, info);
        }
    }
}
