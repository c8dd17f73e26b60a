package ads.presenter;

import android.app.Activity;

import ads.base.AdLoader2.AdLoadListener;
import ads.base.InterstitialAdBase;
import ads.base.InterstitialAdBase.InterstitialShowListener;
import app.logging.LogUtils;
import com.my.target.ads.RewardedAd;
import com.my.target.ads.RewardedAd.RewardedAdListener;
import app.ads4.FullscreenAdManager.FullscreenCallback;
import app.billing.IapManager;
import app.plugin.util.AdDialogHelper;
import app.plugin.util.StringDecoder;
import app.util3.NetworkUtils;
import model.AdError2;
import model.AdInfo;
import model.AdRequest2;
import com.my.target.common.models.IAdLoadingError;

public final class RewardedAdapter extends InterstitialAdBase {
    public boolean rewardedLoaded = false;
    public RewardedAd rewardedAd;
    public String slotId;

    static {
        StringDecoder.decode("", "");
    }

    @Override
    public final synchronized void destroy(Activity activity) {
        try {
            RewardedAd rewardedAd = this.rewardedAd;
            if (rewardedAd != null) {
                rewardedAd.setListener(null);
                rewardedAd.destroy();
                this.rewardedAd = null;
            }
            IapManager iapManager = IapManager.getInstance();
            String message = StringDecoder.decode("", "");
            iapManager.getClass();
            IapManager.logRemote(message);
        } catch (Throwable e) {
            IapManager.getInstance().getClass();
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
        if (activity == null || adRequest == null || adRequest.config == null) {
            ((FullscreenCallback) adLoadListener).onAdFailed(activity, new AdError2(StringDecoder.decode("", "")));
            return;
        }
        if (NetworkUtils.isEnabled(activity)) {
            ((FullscreenCallback) adLoadListener).onAdFailed(activity, new AdError2(StringDecoder.decode("", "")));
            return;
        }
        if (!AdNetworkType.initialized) {
            AdNetworkType.initialized = true;
        }
        try {
            String id = (String) adRequest.config.id;
            this.slotId = id;
            RewardedAd rewardedAd = new RewardedAd(Integer.parseInt(id), activity.getApplicationContext());
            this.rewardedAd = rewardedAd;
            final FullscreenCallback callback = (FullscreenCallback) adLoadListener;
            rewardedAd.setListener(new RewardedAdListener() {
                @Override
                public final void onClick(RewardedAd ad) {
                    AdInfo adInfo = new AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                            RewardedAdapter.this.slotId);
                    callback.onAdDismissed(activity, adInfo);
                    LogUtils.logDecoded("", "", IapManager.getInstance());
                }

                @Override
                public final void onDismiss(RewardedAd ad) {
                    AdDialogHelper.getInstance().onAdClosed(activity);
                    callback.onAdClicked(activity);
                    LogUtils.logDecoded("", "", IapManager.getInstance());
                }

                @Override
                public final void onDisplay(RewardedAd ad) {
                    IapManager iapManager = IapManager.getInstance();
                    String message = StringDecoder.decode("", "");
                    iapManager.getClass();
                    IapManager.logRemote(message);
                    callback.onAdLoaded(activity);
                }

                @Override
                public final void onFailedToShow(RewardedAd ad) {
                    AdDialogHelper.getInstance().onAdClosed(activity);
                    callback.onAdClicked(activity);
                    LogUtils.logDecoded("", "", IapManager.getInstance());
                }

                @Override
                public final void onLoad(RewardedAd ad) {
                    RewardedAdapter.this.rewardedLoaded = true;
                    AdInfo adInfo = new AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                            RewardedAdapter.this.slotId);
                    callback.onAdShown(activity, null, adInfo);
                    LogUtils.logDecoded("", "", IapManager.getInstance());
                }

                @Override
                public final void onNoAd(IAdLoadingError adFailure, RewardedAd ad) {
                    AdError2 adError = new AdError2(StringDecoder.decode("", "") + adFailure.getCode() + " " + adFailure.getMessage());
                    callback.onAdFailed(activity, adError);
                    IapManager iapManager = IapManager.getInstance();
                    String message = StringDecoder.decode("", "") + adFailure.getCode() + " " + adFailure.getMessage();
                    iapManager.getClass();
                    IapManager.logRemote(message);
                }

                @Override
                public final void onVideoCompleted(RewardedAd ad) {
                    LogUtils.logDecoded("", "", IapManager.getInstance());
                }
            });
            rewardedAd.load();
        } catch (Throwable e) {
            AdError2 adError2 = new AdError2(StringDecoder.decode("", ""));
            ((FullscreenCallback) adLoadListener).onAdFailed(activity, adError2);
            IapManager.getInstance().getClass();
            IapManager.recordException(e);
        }
    }

    @Override
    public final synchronized boolean isReady() {
        return this.rewardedAd != null && this.rewardedLoaded;
    }

    @Override
    public final synchronized void show(Activity activity, InterstitialShowListener interstitialShowListener) {
        boolean shown = false;
        try {
            if (this.rewardedAd != null && this.rewardedLoaded) {
                AdDialogHelper.getInstance().onAdShowing(activity);
                this.rewardedAd.show();
                shown = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AdDialogHelper.getInstance().onAdClosed(activity);
        }
        interstitialShowListener.onShowResult(shown);
    }
}
