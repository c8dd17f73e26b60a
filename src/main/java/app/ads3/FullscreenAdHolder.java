package app.ads3;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;

import ads.base.InterstitialAdBase;
import app.ads4.FullscreenAdManager.FullscreenCallback;
import app.billing.IapManager;
import app.logging.LogUtils;
import model.AdError2;
import model.AdInfo;
import model.AdRequest2;

/**
 * The Pangle app-open adapter ({@link AppAdProvider#AD_TYPE_APP_OPEN}): starts the SDK with the
 * request's app id, loads an app-open ad of its placement and shows it when the screen asks.
 */
public final class FullscreenAdHolder extends InterstitialAdBase {
    public final String tag = "PangleOpen";
    public FullscreenCallback callback;
    public String adId = "";
    public PAGAppOpenAd appOpenAd;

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
                PAGAppOpenAd.loadAd(adId, new PAGAppOpenRequest(), new PAGAppOpenAdLoadListener() {
                    @Override
                    public void onAdLoaded(PAGAppOpenAd ad) {
                        appOpenAd = ad;
                        if (callback != null) {
                            callback.onAdShown(context, null, new AdInfo("PG", "O", adId));
                        }
                        LogUtils.appendAndLog(new StringBuilder(), tag, ":onAdLoaded", IapManager.getInstance());
                    }

                    @Override
                    public void onError(int code, String message) {
                        new OpenAdErrorRunnable(FullscreenAdHolder.this, context, code, message).run();
                    }
                });
            }

            @Override
            public void fail(int code, String message) {
                new OpenAdErrorRunnable(FullscreenAdHolder.this, context, code, message).run();
            }
        });
    }

    @Override
    public void destroy(Activity activity) {
        if (appOpenAd != null) {
            appOpenAd.setAdInteractionListener(null);
            appOpenAd = null;
        }
        callback = null;
    }

    @Override
    public boolean isReady() {
        return appOpenAd != null;
    }

    @Override
    public void show(Activity activity, InterstitialShowListener listener) {
        PAGAppOpenAd ad = appOpenAd;
        if (ad == null) {
            listener.onShowResult(false);
            return;
        }
        ad.setAdInteractionListener(new AppOpenAdInteractionListener(activity.getApplicationContext(), this));
        ad.show(activity);
        appOpenAd = null;
        listener.onShowResult(true);
    }
}
