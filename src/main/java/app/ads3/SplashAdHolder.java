package app.ads3;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;

import java.util.Arrays;

import ads.base.BannerAdBase;
import app.ads4.ActivityAdManager.ActivityAdCallback;
import app.billing.IapManager;
import app.logging.LogUtils;
import model.AdError2;
import model.AdInfo;
import model.AdRequest2;

/**
 * The Pangle native banner adapter ({@link AppAdProvider#AD_TYPE_NATIVE_BANNER}): starts the SDK with the request's
 * app id, loads a native ad of its placement, lays out its title, text and button, and hands the view
 * to the screen.
 */
public final class SplashAdHolder extends BannerAdBase {
    public final String tag = "PangleNativeBanner";
    public ActivityAdCallback callback;
    public String adId = "";
    public PAGNativeAd nativeAd;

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
                PAGNativeAd.loadAd(adId, new PAGNativeRequest(), new PAGNativeAdLoadListener() {
                    @Override
                    public void onAdLoaded(PAGNativeAd ad) {
                        nativeAd = ad;
                        LinearLayout view = BannerAdHolder.nativeView(activity, ad.getNativeAdData());
                        ad.registerViewForInteraction(view, Arrays.asList(view.getChildAt(0), view.getChildAt(1), view.getChildAt(2)), null, null,
                                new PAGNativeAdInteractionListener() {
                                    @Override
                                    public void onAdShowed() {
                                        LogUtils.appendAndLog(new StringBuilder(), tag, ":onAdShowed", IapManager.getInstance());
                                        if (callback != null) {
                                            callback.onAdClicked(context);
                                        }
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        LogUtils.appendAndLog(new StringBuilder(), tag, ":onAdClicked", IapManager.getInstance());
                                        if (callback != null) {
                                            callback.onAdDismissed(context, new AdInfo("PG", "NB", adId));
                                        }
                                    }

                                    @Override
                                    public void onAdDismissed() {
                                        LogUtils.appendAndLog(new StringBuilder(), tag, ":onAdDismissed", IapManager.getInstance());
                                    }
                                });
                        LogUtils.appendAndLog(new StringBuilder(), tag, ":onAdLoaded", IapManager.getInstance());
                        if (callback != null) {
                            callback.onAdShown(activity, view, new AdInfo("PG", "NB", adId));
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        fail(code, message);
                    }
                });
            }

            @Override
            public void fail(int code, String message) {
                new SplashErrorRunnable(SplashAdHolder.this, activity, code, message).run();
            }
        });
    }

    @Override
    public void destroy(Activity activity) {
        nativeAd = null;
        callback = null;
    }
}
