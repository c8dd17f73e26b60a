package app.ads3;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;

import ads.base.InterstitialAdBase;
import app.ads4.FullscreenAdManager.FullscreenCallback;
import app.billing.IapManager;
import app.logging.LogUtils;
import model.AdError2;
import model.AdInfo;
import model.AdRequest2;

/**
 * The Pangle interstitial adapter ({@link AppAdProvider#AD_TYPE_INTERSTITIAL}): starts the SDK with
 * the request's app id, loads an interstitial of its placement and shows it when the screen asks.
 */
public final class InterstitialAdHolder extends InterstitialAdBase {
    public final String tag = "PangleInterstitial";
    public FullscreenCallback callback;
    public String adId = "";
    public PAGInterstitialAd interstitialAd;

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
        callback = (FullscreenCallback) listener;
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
                PAGInterstitialAd.loadAd(adId, new PAGInterstitialRequest(), new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onAdLoaded(PAGInterstitialAd ad) {
                        interstitialAd = ad;
                        if (callback != null) {
                            callback.onAdShown(context, null, new AdInfo("PG", "I", adId));
                        }
                        LogUtils.appendAndLog(new StringBuilder(), tag, ":onAdLoaded", IapManager.getInstance());
                    }

                    @Override
                    public void onError(int code, String message) {
                        new InterstitialErrorRunnable(InterstitialAdHolder.this, context, code, message).run();
                    }
                });
            }

            @Override
            public void fail(int code, String message) {
                new InterstitialErrorRunnable(InterstitialAdHolder.this, context, code, message).run();
            }
        });
    }

    @Override
    public void destroy(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.setAdInteractionListener(null);
            interstitialAd = null;
        }
        callback = null;
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null;
    }

    @Override
    public void show(Activity activity, InterstitialShowListener listener) {
        PAGInterstitialAd ad = interstitialAd;
        if (ad == null) {
            listener.onShowResult(false);
            return;
        }
        Context context = activity.getApplicationContext();
        ad.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
            @Override
            public void onAdShowed() {
                LogUtils.appendAndLog(new StringBuilder(), tag, ":onAdShowed", IapManager.getInstance());
                if (callback != null) {
                    callback.onAdLoaded(context);
                }
            }

            @Override
            public void onAdClicked() {
                LogUtils.appendAndLog(new StringBuilder(), tag, ":onAdClicked", IapManager.getInstance());
                if (callback != null) {
                    callback.onAdDismissed(context, new AdInfo("PG", "I", adId));
                }
            }

            @Override
            public void onAdDismissed() {
                LogUtils.appendAndLog(new StringBuilder(), tag, ":onAdDismissed", IapManager.getInstance());
                if (callback != null) {
                    callback.onAdClicked(context);
                }
            }
        });
        ad.show(activity);
        interstitialAd = null;
        listener.onShowResult(true);
    }
}
