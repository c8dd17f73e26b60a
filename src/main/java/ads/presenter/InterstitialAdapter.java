package ads.presenter;

import android.app.Activity;
import android.content.Context;

import ads.base.AdLoader2.AdLoadListener;
import ads.base.BannerAdBase;
import app.logging.LogUtils;
import config.AdConfig2;
import com.my.target.ads.MyTargetView;
import com.my.target.ads.MyTargetView.MyTargetViewListener;
import adutil.AdUtils;
import app.ads4.ActivityAdManager.ActivityAdCallback;
import app.billing.IapManager;
import app.plugin.util.StringDecoder;
import model.AdError2;
import model.AdInfo;
import model.AdRequest2;
import com.my.target.common.models.IAdLoadingError;

public final class InterstitialAdapter extends BannerAdBase {
    public AdConfig2 adConfig;
    public MyTargetView interstitialAd;
    public String slotId;

    static {
        StringDecoder.decode("", "");
    }

    @Override
    public final void destroy(Activity activity) {
        try {
            MyTargetView interstitialAd = this.interstitialAd;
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
            this.interstitialAd = new MyTargetView(activity.getApplicationContext());
            this.interstitialAd.setRefreshAd(AdUtils.readFlag(applicationContext, StringDecoder.decode("", ""), true));
            this.interstitialAd.setSlotId(Integer.parseInt(this.slotId));
            final ActivityAdCallback callback = (ActivityAdCallback) adLoadListener;
            this.interstitialAd.setListener(new MyTargetViewListener() {
                @Override
                public final void onLoad(MyTargetView ad) {
                    if (callback != null) {
                        AdInfo adInfo = new AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                InterstitialAdapter.this.slotId);
                        callback.onAdShown(activity, ad, adInfo);
                    }
                    LogUtils.logDecoded("", "", IapManager.getInstance());
                }

                @Override
                public final void onClick(MyTargetView ad) {
                    if (callback != null) {
                        AdInfo adInfo = new AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                                InterstitialAdapter.this.slotId);
                        callback.onAdDismissed(applicationContext, adInfo);
                    }
                    LogUtils.logDecoded("", "ha90Ieie", IapManager.getInstance());
                }

                @Override
                public final void onShow(MyTargetView ad) {
                    if (callback != null) {
                        callback.onAdClicked(applicationContext);
                    }
                    LogUtils.logDecoded("", "", IapManager.getInstance());
                }

                @Override
                public final void onNoAd(IAdLoadingError adFailure, MyTargetView ad) {
                    if (callback != null) {
                        AdError2 adError = new AdError2(StringDecoder.decode("", "") + adFailure.getCode() + " " + adFailure.getMessage());
                        callback.onAdFailed(applicationContext, adError);
                    }
                    IapManager iapManager = IapManager.getInstance();
                    String message = StringDecoder.decode("", "") + adFailure.getCode() + " " + adFailure.getMessage();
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
