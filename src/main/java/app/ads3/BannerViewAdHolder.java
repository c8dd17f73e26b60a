package app.ads3;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import ads.base.BannerAdBase;
import app.ads4.ActivityAdManager.ActivityAdCallback;
import app.billing.IapManager;
import app.logging.LogUtils;
import model.AdError2;
import model.AdInfo;
import model.AdRequest2;

/**
 * The Pangle banner adapter ({@link AppAdProvider#AD_TYPE_BANNER}): starts the SDK with the request's
 * app id, loads a 320x50 banner of its placement and hands its view to the screen.
 */
public final class BannerViewAdHolder extends BannerAdBase {
    public final String tag = "PangleBanner";
    public ActivityAdCallback callback;
    public String adId = "";
    public PAGBannerAd bannerAd;

    @Override
    public String getAdName() {
        return tag + "@" + adId;
    }

    @Override
    public void load(Activity activity, AdRequest2 request, AdLoadListener listener) {
        LogUtils.appendAndLog(new StringBuilder(), tag, ":load", IapManager.getInstance());
        if (listener == null) {
            throw new IllegalArgumentException(tag + ":load without a listener");
        }
        callback = (ActivityAdCallback) listener;
        if (activity == null || request == null || request.config == null) {
            callback.onAdFailed(activity, new AdError2(tag + ":load without a request"));
            return;
        }
        adId = request.config.id;
        Context context = activity.getApplicationContext();
        String appId = request.config.extras.getString("app_id", "");
        PAGSdk.init(context, new PAGConfig.Builder().appId(appId).build(), new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                PAGBannerAd.loadAd(adId, new PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50), new PAGBannerAdLoadListener() {
                    @Override
                    public void onAdLoaded(PAGBannerAd ad) {
                        bannerAd = ad;
                        ad.setAdInteractionListener(new PAGBannerAdInteractionListener() {
                            @Override
                            public void onAdShowed() {
                                LogUtils.appendAndLog(new StringBuilder(), tag, ":onAdShowed", IapManager.getInstance());
                                if (callback != null) {
                                    callback.onAdClicked(activity);
                                }
                            }

                            @Override
                            public void onAdClicked() {
                                LogUtils.appendAndLog(new StringBuilder(), tag, ":onAdClicked", IapManager.getInstance());
                                if (callback != null) {
                                    callback.onAdDismissed(activity, new AdInfo("PG", "B", adId));
                                }
                            }

                            @Override
                            public void onAdDismissed() {
                                LogUtils.appendAndLog(new StringBuilder(), tag, ":onAdDismissed", IapManager.getInstance());
                            }
                        });
                        if (callback != null) {
                            callback.onAdShown(activity, ad.getBannerView(), new AdInfo("PG", "B", adId));
                        }
                        LogUtils.appendAndLog(new StringBuilder(), tag, ":onAdLoaded", IapManager.getInstance());
                    }

                    @Override
                    public void onError(int code, String message) {
                        new BannerErrorRunnable(BannerViewAdHolder.this, activity, code, message).run();
                    }
                });
            }

            @Override
            public void fail(int code, String message) {
                new BannerErrorRunnable(BannerViewAdHolder.this, activity, code, message).run();
            }
        });
    }

    @Override
    public void destroy(Activity activity) {
        if (bannerAd != null) {
            bannerAd.setAdInteractionListener(null);
            bannerAd.destroy();
            bannerAd = null;
        }
        callback = null;
    }
}
