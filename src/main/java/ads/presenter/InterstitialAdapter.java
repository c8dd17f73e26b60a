package ads.presenter;

import android.app.Activity;
import android.content.Context;

import ads.base.AdLoader2.AdLoadListener;
import ads.base.BannerAdBase;
import app.logging.LogUtils;
import config.AdConfig2;
import adsdk.InterstitialAd;
import adsdk.InterstitialAd.InterstitialAdListener;
import adutil.AdUtils;
import app.ads4.ActivityAdManager.ActivityAdCallback;
import app.billing.IapManager;
import app.plugin.util.StringDecoder;
import model.AdError2;
import model.AdInfo;
import model.AdRequest2;
import sdkerrors.AdFailure;
import sdkmodels.AdErrorDetail;

public final class InterstitialAdapter extends BannerAdBase {
    public AdConfig2 adConfig;
    public InterstitialAd interstitialAd;
    public String slotId;

    static {
        StringDecoder.decode("", "");
    }

    @Override
    public final void destroy(Activity activity) {
        try {
            InterstitialAd interstitialAd = this.interstitialAd;
            if (interstitialAd != null) {
                interstitialAd.setListener(null);
                this.interstitialAd.destroy();
                this.interstitialAd = null;
            }
            IapManager iapManager = IapManager.getInstance();
            activity.getApplicationContext();
            String message = StringDecoder.decode("", "");
            iapManager.getClass();
            IapManager.logRemote(message);
        } catch (Throwable e) {
            IapManager iapManager = IapManager.getInstance();
            activity.getApplicationContext();
            iapManager.getClass();
            IapManager.recordException(e);
        }
    }

    @Override
    public final String getAdName() {
        return LogUtils.append(this.slotId, new StringBuilder().append(StringDecoder.decode("", "")));
    }

    @Override
    public final void load(Activity activity, AdRequest2 adRequest, AdLoadListener adLoadListener) {
        LogUtils.logDecoded("", "", IapManager.getInstance());
        if (activity == null || adRequest == null || adRequest.config == null || adLoadListener == null) {
            if (adLoadListener != null) {
                ((ActivityAdCallback) adLoadListener).onAdFailed(activity, new AdError2(StringDecoder.decode("", "")));
                return;
            }
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }
        if (!AdNetworkType.initialized) {
            AdNetworkType.initialized = true;
        }
        this.adConfig = adRequest.config;
        final Context applicationContext = activity.getApplicationContext();
        try {
            this.slotId = (String) this.adConfig.id;
            this.interstitialAd = new InterstitialAd(activity.getApplicationContext());
            this.interstitialAd.setRefreshAd(AdUtils.readFlag(applicationContext, StringDecoder.decode("", ""), true));
            this.interstitialAd.setSlotId(Integer.parseInt(this.slotId));
            final ActivityAdCallback callback = (ActivityAdCallback) adLoadListener;
            this.interstitialAd.setListener(new InterstitialAdListener() {
                @Override
                public final void onLoad(InterstitialAd ad) {
                    if (callback != null) {
                        AdInfo adInfo = new AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                InterstitialAdapter.this.slotId);
                        callback.onAdShown(activity, ad, adInfo);
                    }
                    LogUtils.logDecoded("", "", IapManager.getInstance());
                }

                @Override
                public final void onClick(InterstitialAd ad) {
                    if (callback != null) {
                        AdInfo adInfo = new AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                InterstitialAdapter.this.slotId);
                        callback.onAdDismissed(applicationContext, adInfo);
                    }
                    LogUtils.logDecoded("", "ha90Ieie", IapManager.getInstance());
                }

                @Override
                public final void onShow(InterstitialAd ad) {
                    if (callback != null) {
                        callback.onAdClicked(applicationContext);
                    }
                    LogUtils.logDecoded("", "", IapManager.getInstance());
                }

                @Override
                public final void onNoAd(AdFailure adFailure, InterstitialAd ad) {
                    if (callback != null) {
                        AdError2 adError = new AdError2(StringDecoder.decode("", "") + ((AdErrorDetail) adFailure).code + " " + ((AdErrorDetail) adFailure).message);
                        callback.onAdFailed(applicationContext, adError);
                    }
                    IapManager iapManager = IapManager.getInstance();
                    String message = StringDecoder.decode("", "") + ((AdErrorDetail) adFailure).code + " " + ((AdErrorDetail) adFailure).message;
                    iapManager.getClass();
                    IapManager.logRemote(message);
                }
            });
            this.interstitialAd.load();
        } catch (Throwable e) {
            AdError2 adError2 = new AdError2(StringDecoder.decode("", ""));
            ((ActivityAdCallback) adLoadListener).onAdFailed(applicationContext, adError2);
            IapManager.getInstance().getClass();
            IapManager.recordException(e);
        }
    }
}
