package ads.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.ads4.BannerAdManager;
import app.billing.IapManager;
import app.logging.LogUtils;
import app.plugin.util.StringDecoder;
import ads.sdk.views.AdImageView;
import ads.sdk.views.AdRatingView;
import config.AdConfig2;
import ads.sdk.core.AdErrorDetail;
import ads.sdk.core.AdSlot;
import model.AdError2;
import model.AdInfo;
import model.AdRequest2;
import com.my.target.common.models.IAdLoadingError;
import ads.base.AdLoader2;
import ads.base.AdProviderBase;
import ads.sdk.nativeads.InterstitialAd2;
import app.util2.AdUtils;
import autoclicker.clicker.clickerapp.autoclickerforgames.R;
import ads.sdk.banners.AdData;

public final class NativeAdPresenter extends AdProviderBase {

    public AdConfig2 requestData;
    public InterstitialAd2 interstitialAd;
    public String placementId;
    public int adFormat = 0;
    public static final String LAYOUT_KEY;
    public static final String POSITION_KEY;
    public static final String NO_ADS_KEY;
    public boolean removeAdsPurchased = false;

    /* Forwards the native ad events to the banner callback. */
    class NativeAdEventListener implements InterstitialAd2.InterstitialListener {
        final BannerAdManager.BannerCallback callback;
        final Context appContext;
        final Activity activity;

        NativeAdEventListener(BannerAdManager.BannerCallback callback, Context appContext, Activity activity) {
            this.callback = callback;
            this.appContext = appContext;
            this.activity = activity;
        }

        @Override // ads.sdk.nativeads.InterstitialAd2.InterstitialListener
        public final void onClick(InterstitialAd2 ad) {
            String str = StringDecoder.decode("", "");
            IapManager.getInstance().getClass();
            IapManager.logRemote(str);
            if (this.callback != null) {
                AdInfo info = NativeAdPresenter.this.buildAdInfo();
                this.callback.onAdDismissed(appContext, info);
            }
        }

        @Override // ads.sdk.nativeads.InterstitialAd2.InterstitialListener
        public final void onNoAd(IAdLoadingError failure, InterstitialAd2 ad) {
            if (this.callback != null) {
                AdErrorDetail detail = (AdErrorDetail) failure;
                AdError2 error = new AdError2(StringDecoder.decode("", "") +
                    detail.code + " " + detail.message);
                this.callback.onAdFailed(activity, error);
            }
            AdErrorDetail detail = (AdErrorDetail) failure;
            String str = StringDecoder.decode("", "") +
                detail.code + " " + detail.message;
            IapManager.getInstance().getClass();
            IapManager.logRemote(str);
        }

        @Override // ads.sdk.nativeads.InterstitialAd2.InterstitialListener
        public final void onLoad(AdData data, InterstitialAd2 ad) {
            LogUtils.logDecoded("GksLYUdpBWUBYR9kT28HTCJhZA==", "2W5VMSUH", IapManager.getInstance());
            if (this.callback != null) {
                AdInfo info = NativeAdPresenter.this.buildAdInfo();
                this.callback.onAdShown(activity, null, info);
            }
        }

        @Override // ads.sdk.nativeads.InterstitialAd2.InterstitialListener
        public final void onVideoPause(InterstitialAd2 ad) {
            LogUtils.logDecoded("GEt5YTxpQGUrYQJkTW8PVixkIW83YT1zZQ==", "y3Bnjuf3", IapManager.getInstance());
        }

        @Override // ads.sdk.nativeads.InterstitialAd2.InterstitialListener
        public final void onShow(InterstitialAd2 ad) {
            String str = StringDecoder.decode("", "");
            IapManager.getInstance().getClass();
            IapManager.logRemote(str);
            if (this.callback != null) {
                this.callback.onAdClicked(appContext);
            }
        }

        @Override // ads.sdk.nativeads.InterstitialAd2.InterstitialListener
        public final void onVideoComplete(InterstitialAd2 ad) {
            LogUtils.logDecoded("GksLYUdpBWUBYR9kT28HViRkB28Sbz5wO2UwZQ==", "WD0TaXOu", IapManager.getInstance());
        }

        @Override // ads.sdk.nativeads.InterstitialAd2.InterstitialListener
        public final void onVideoPlay(InterstitialAd2 ad) {
            LogUtils.logDecoded("AEsgYUdpPWUhYSRkX28gViFkMG8zbBl5", "QAVn3KMH", IapManager.getInstance());
        }
    }

    @Override
    public final void load(Activity activity, AdRequest2 request, AdLoader2.AdLoadListener listener) {
        LogUtils.logDecoded("GEt5YTxpQGUrYQJkTWwOYWQ=", "K6WGCTCU", IapManager.getInstance());
        if (activity != null && request != null) {
            AdConfig2 config = request.config;
            if (config != null && listener != null) {
                if (!AdNetworkType.initialized) {
                    AdNetworkType.initialized = true;
                }
                Context appContext = activity.getApplicationContext();
                try {
                    this.requestData = config;
                    Bundle extras = (Bundle) this.requestData.extras;
                    if (extras != null) {
                        // The layout value is read but not used.
                        extras.getInt(LAYOUT_KEY, 2131558452);
                        adFormat = ((Bundle) this.requestData.extras).getInt(POSITION_KEY, 0);
                        removeAdsPurchased = ((Bundle) this.requestData.extras).getBoolean(NO_ADS_KEY, removeAdsPurchased);
                    }
                    this.placementId = (String) this.requestData.id;

                    this.interstitialAd = new InterstitialAd2(Integer.parseInt(this.placementId), appContext);

                    InterstitialAd2 interstitialAd2 = this.interstitialAd;
                    interstitialAd2.options.audioMode = 0;
                    interstitialAd2.options.videoOptions.autoPlay = 0;
                    this.interstitialAd.format = adFormat;

                    BannerAdManager.BannerCallback bannerCallback = (BannerAdManager.BannerCallback) listener;
                    this.interstitialAd.listener = new NativeAdEventListener(bannerCallback, appContext, activity);
                    this.interstitialAd.load();
                } catch (Throwable th) {
                    AdError2 error = new AdError2(StringDecoder.decode("",
                        ""));
                    ((BannerAdManager.BannerCallback) listener).onAdFailed(appContext, error);
                    IapManager.getInstance().getClass();
                    IapManager.recordException(th);
                }
                return;
            }
        }
        if (listener == null) {
            throw new IllegalArgumentException(StringDecoder.decode("",
                ""));
        }
        AdError2 error = new AdError2(StringDecoder.decode("", ""));
        ((BannerAdManager.BannerCallback) listener).onAdFailed(activity, error);
    }

    @Override
    public final synchronized View createAdView(Activity activity, int layout) {
        Context applicationContext = activity.getApplicationContext();
        String str = StringDecoder.decode("", "");
        IapManager.getInstance().getClass();
        IapManager.logRemote(str);

        if (this.interstitialAd == null) {
            return null;
        }
        try {
            AdSlot adSlot = this.interstitialAd.slot;
            AdData nextAd = adSlot == null ? null : adSlot.nextAd();

            if (nextAd == null || AdUtils.matchesAnyPattern(nextAd.title + nextAd.body)) {
                return null;
            } else if (nextAd.restricted && (this.removeAdsPurchased || adutil.AdUtils.isRestricted(applicationContext))) {
                return null;
            } else {

                View inflate = LayoutInflater.from(activity).inflate(layout, null);
                TextView textView = (TextView) inflate.findViewById(R.id.ad_headline);
                TextView textView2 = (TextView) inflate.findViewById(R.id.ad_body);
                Button button = (Button) inflate.findViewById(R.id.ad_call_to_action);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.ad_app_icon);
                imageView.setVisibility(View.GONE);
                LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.ad_media);
                linearLayout.setVisibility(View.VISIBLE);
                AdImageView adImageView = new AdImageView(applicationContext);
                int dimensionPixelSize = applicationContext.getResources().getDimensionPixelSize(2131165269);
                linearLayout.addView(adImageView, new LinearLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize));

                ArrayList<View> clickableViews = new ArrayList<>();
                clickableViews.add(textView);
                clickableViews.add(textView2);
                clickableViews.add(button);
                clickableViews.add(adImageView);

                ImageView imageView2 = (ImageView) inflate.findViewById(R.id.ad_star_icon);
                imageView2.setVisibility(View.GONE);
                LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(R.id.ad_rating_bar);
                linearLayout2.setVisibility(View.VISIBLE);
                AdRatingView adRatingView = new AdRatingView(applicationContext);
                linearLayout2.addView(adRatingView);
                clickableViews.add(adRatingView);

                textView.setText(nextAd.title);
                textView2.setText(nextAd.body);
                button.setText(nextAd.callToAction);

                this.interstitialAd.registerViews(inflate, clickableViews);

                return inflate;
            }
        } catch (Throwable th) {
            IapManager.getInstance().getClass();
            IapManager.recordException(th);
            return null;
        }
    }

    public final AdInfo buildAdInfo() {
        return new AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), this.placementId);
    }

    @Override
    public final synchronized void destroy(Activity activity) {
        try {
            if (this.interstitialAd != null) {
                this.interstitialAd.listener = null;
                this.interstitialAd = null;
            }
        } catch (Throwable th) {
            IapManager.getInstance().getClass();
            IapManager.recordException(th);
        }
    }

    @Override
    public final String getAdName() {
        StringBuilder builder = new StringBuilder().append(StringDecoder.decode("", ""));
        return LogUtils.append(this.placementId, builder);
    }

    static {
        StringDecoder.decode("", "");
        LAYOUT_KEY = StringDecoder.decode("", "");
        POSITION_KEY = StringDecoder.decode("", "");
        NO_ADS_KEY = StringDecoder.decode("", "");
    }
}
