package ads2;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.obrobex.admob.AdMobManager;

import ads.base.BannerAdBase;
import app.ads4.ActivityAdManager.ActivityAdCallback;
import app.billing.IapManager;
import config.AdConfig2;
import model.AdError2;
import model.AdInfo;
import model.AdRequest2;

/**
 * The Ad Manager native banner adapter ({@link ActionType#rewardedAdHolderName}): once the SDK is ready
 * ({@link RewardedLoadListener}, then the load in {@link NativeAdLoader}) it loads a native ad of the
 * request's unit and hands its view (headline, body, call to action) to the screen.
 */
public final class NativeAdHolder extends BannerAdBase {
    public final String tag = "AdManagerNativeBanner";
    public ActivityAdCallback callback;
    public AdConfig2 requestData;
    public String adId = "";
    public NativeAd nativeAd;

    @Override
    public String getAdName() {
        return tag + "@" + adId;
    }

    @Override
    public void load(Activity activity, AdRequest2 request, AdLoadListener listener) {
        IapManager.getInstance().log(tag + ":load");
        if (listener == null) {
            throw new IllegalArgumentException(tag + ":load without a listener");
        }
        callback = (ActivityAdCallback) listener;
        if (activity == null || request == null || request.config == null) {
            callback.onAdFailed(activity, new AdError2(tag + ":load without a request"));
            return;
        }
        requestData = request.config;
        AdMobManager.init(activity, request.config.extras.getBoolean(AppOpenAdLoader.KEY_ENABLED), new RewardedLoadListener(activity, this, callback));
    }

    /** Shows the loaded ad: its view goes to the screen through the callback. */
    public synchronized void onLoaded(Activity activity, NativeAd ad) {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = ad;
        NativeAdView adView = new NativeAdView(activity.getApplicationContext());
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView headline = new TextView(activity);
        headline.setText(ad.getHeadline());
        TextView body = new TextView(activity);
        body.setText(ad.getBody());
        TextView action = new TextView(activity);
        action.setText(ad.getCallToAction());
        content.addView(headline);
        content.addView(body);
        content.addView(action);
        adView.addView(content);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(action);
        adView.setNativeAd(ad);
        if (callback != null) {
            callback.onAdShown(activity, adView, buildAdInfo());
        }
    }

    public AdInfo buildAdInfo() {
        return new AdInfo("AM", "NB", adId);
    }

    @Override
    public synchronized void destroy(Activity activity) {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
