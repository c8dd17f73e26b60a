package app.ads3;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;

import java.util.Arrays;

import ads.base.AdProviderBase;
import app.ads4.BannerAdManager.BannerCallback;
import app.billing.IapManager;
import app.logging.LogUtils;
import model.AdError2;
import model.AdInfo;
import model.AdRequest2;

/**
 * The Pangle native adapter ({@link AppAdProvider#AD_TYPE_NATIVE}): starts the SDK with the request's
 * app id, loads a native ad of its placement, lays out its title, text and button, and hands the view
 * to the screen; {@link NativeAdInteractionListener} reports its impression and clicks.
 */
public final class BannerAdHolder extends AdProviderBase {
    public final String tag = "PangleNative";
    public BannerCallback callback;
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
        callback = (BannerCallback) listener;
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
                        LinearLayout view = nativeView(activity, ad.getNativeAdData());
                        ad.registerViewForInteraction(view, Arrays.asList(view.getChildAt(0), view.getChildAt(1), view.getChildAt(2)), null, null,
                                new NativeAdInteractionListener(context, BannerAdHolder.this));
                        LogUtils.appendAndLog(new StringBuilder(), tag, ":onAdLoaded", IapManager.getInstance());
                        if (callback != null) {
                            callback.onAdShown(activity, view, new AdInfo("PG", "NC", adId));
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
                String text = tag + ":onError, errorCode: " + code + " " + message;
                if (callback != null) {
                    callback.onAdFailed(context, new AdError2(text));
                }
                IapManager.getInstance().log(text);
            }
        });
    }

    @Override
    public void destroy(Activity activity) {
        nativeAd = null;
        callback = null;
    }

    /** A view of the loaded ad, laid out as the one it hands on when it loads; null before it loads. */
    @Override
    public View createAdView(Activity activity, int layoutId) {
        return nativeAd == null ? null : nativeView(activity, nativeAd.getNativeAdData());
    }

    /** Lays out a native ad's title, text and button, one under the other: the views it registers as clickable. */
    static LinearLayout nativeView(Activity activity, PAGNativeAdData data) {
        LinearLayout view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        for (String text : Arrays.asList(data.getTitle(), data.getDescription(), data.getButtonText())) {
            TextView line = new TextView(activity);
            line.setText(text);
            view.addView(line);
        }
        return view;
    }
}
