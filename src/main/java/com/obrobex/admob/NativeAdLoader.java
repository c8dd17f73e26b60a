package com.obrobex.admob;

import autoclicker.clicker.clickerapp.autoclickerforgames.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

import app.logging.LogUtils;
import ads.base.AdLoader2;
import ads.base.AdProviderBase;
import app.billing.IapManager;
import config.AdConfig2;
import app.util2.AdUtils;
import model.AdError2;
import model.AdInfo;
import model.AdRequest2;
import app.ads4.BannerAdManager;
import app.plugin.util.ImageUtils;
import app.plugin.util.StringDecoder;

public final class NativeAdLoader extends AdProviderBase {
    public static final String KEY_REFRESH;
    public static final String KEY_MIN_WIDTH;
    public static final String KEY_SKIP_VIDEO;
    public static final String KEY_LAYOUT_RES;
    public static final String KEY_AD_CHOICES_PLACEMENT_TAG;
    public static final String KEY_COLLAPSIBLE;
    public static final String KEY_AD_COUNT;
    public String adUnitId;

    public NativeAd nativeAd;

    public String tag;
    public boolean refresh;
    public boolean collapsible;
    public BannerAdManager.BannerCallback listener;
    public float minWidth;
    public int adChoicesPlacement = 1;
    public boolean skipVideo = false;

    public float aspectRatio = 1.7758986f;
    public AdConfig2 adConfig;

    static {
        StringDecoder.decode("", "");
        KEY_AD_COUNT = StringDecoder.decode("", "");
        KEY_LAYOUT_RES = StringDecoder.decode("", "");
        KEY_COLLAPSIBLE = StringDecoder.decode("", "");
        KEY_AD_CHOICES_PLACEMENT_TAG = StringDecoder.decode("", "");
        KEY_REFRESH = StringDecoder.decode("", "");
        KEY_SKIP_VIDEO = StringDecoder.decode("", "");
        KEY_MIN_WIDTH = StringDecoder.decode("", "");
    }

    @Override
    public final synchronized void destroy(Activity activity) {
        try {
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }
        } catch (Throwable e) {
            IapManager.getInstance().recordException(e);
        }
    }

    @Override
    public final String getAdName() {
        StringBuilder sb = new StringBuilder(StringDecoder.decode("", ""));
        return LogUtils.append(adUnitId, sb);
    }

    @Override
    public final void load(Activity activity, AdRequest2 adRequest, AdLoader2.AdLoadListener adLoadListener) {
        LogUtils.logDecoded("dmQGbztOMXQLdjNDBHIqOiRvNGQ=", "bV7kYPYV", IapManager.getInstance());
        if (activity != null && adRequest != null && adRequest.config != null && adLoadListener != null) {
            this.listener = (BannerAdManager.BannerCallback) adLoadListener;
            this.adConfig = adRequest.config;
            Bundle bundle = (Bundle) this.adConfig.extras;
            if (bundle != null) {
                collapsible = bundle.getBoolean(KEY_COLLAPSIBLE);
                adChoicesPlacement = ((Bundle) this.adConfig.extras).getInt(KEY_AD_COUNT, 1);
                ((Bundle) this.adConfig.extras).getInt(KEY_LAYOUT_RES, R.layout.ads_ad_native_banner_1);
                tag = ((Bundle) this.adConfig.extras).getString(KEY_AD_CHOICES_PLACEMENT_TAG, "");
                skipVideo = ((Bundle) this.adConfig.extras).getBoolean(KEY_SKIP_VIDEO, skipVideo);

                float f = ((Bundle) this.adConfig.extras).getFloat(KEY_MIN_WIDTH, ((float) activity.getResources().getDisplayMetrics().widthPixels) * 0.9f);
                minWidth = f;
                refresh = ((Bundle) this.adConfig.extras).getBoolean(KEY_REFRESH);
            }
            if (collapsible) {
                AdMobManager.applyRequestConfiguration();
            }
            AdMobManager.init(activity, refresh, new SdkInitCallback(this, activity, this.listener));
        } else if (adLoadListener != null) {
            ((BannerAdManager.BannerCallback) adLoadListener).onAdFailed(activity, new AdError2(StringDecoder.decode("", "")));
        } else {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }
    }

    @Override
    public final synchronized View createAdView(Activity activity, int i) {
        Context applicationContext = activity.getApplicationContext();
        IapManager.getInstance().logRemote(StringDecoder.decode("", ""));
        try {
            if (nativeAd == null) {
                return null;
            }
            if (AdUtils.matchesAnyPattern(nativeAd.getHeadline() + " " + nativeAd.getBody())) {
                return null;
            }
            List<NativeAd.Image> images = nativeAd.getImages();
            NativeAd.Image drawable = null;
            if (images != null && !images.isEmpty()) {
                drawable = images.get(0);
            }
            if (drawable != null) {
                try {
                    Drawable drawable2 = drawable.getDrawable();
                    if (drawable2 != null) {
                        float intrinsicWidth = ((float) drawable2.getIntrinsicWidth()) / drawable2.getIntrinsicHeight();
                        // Only image ratios between 1.25 and 2 replace the default media ratio
                        if (intrinsicWidth >= 1.25d && intrinsicWidth <= 2.0f) {
                            aspectRatio = intrinsicWidth;
                        }
                        IapManager.getInstance().logRemote(StringDecoder.decode("", "") + drawable2.getIntrinsicWidth() + StringDecoder.decode("", "") + drawable2.getIntrinsicHeight() + StringDecoder.decode("", "") + (((float) drawable2.getIntrinsicWidth()) / drawable2.getIntrinsicHeight()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                if (nativeAd.getMediaContent().hasVideoContent()) {
                    IapManager.getInstance().logRemote(StringDecoder.decode("", "") + nativeAd.getMediaContent().getAspectRatio());
                    if (skipVideo) {
                        return null;
                    }
                    if (app.plugin.util.DeviceMemory.getInstance().isLowMemory(applicationContext)) {
                        return null;
                    }
                }
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
            View inflate = LayoutInflater.from(activity).inflate(i, null);
            NativeAdView nativeAdView = new NativeAdView(applicationContext.getApplicationContext());
            nativeAdView.addView(inflate);
            nativeAdView.setHeadlineView(inflate.findViewById(R.id.ad_headline));
            nativeAdView.setBodyView(inflate.findViewById(R.id.ad_body));
            nativeAdView.setCallToActionView(inflate.findViewById(R.id.ad_call_to_action));
            nativeAdView.setIconView(inflate.findViewById(R.id.ad_app_icon));
            ((ImageView) inflate.findViewById(R.id.ad_media)).setVisibility(View.GONE);
            LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.ad_media_container);
            linearLayout.setVisibility(View.VISIBLE);
            MediaView mediaView = new MediaView(applicationContext);
            mediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
            mediaView.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (minWidth / aspectRatio)));
            linearLayout.addView(mediaView);
            mediaView.setOnHierarchyChangeListener(new android.view.ViewGroup.OnHierarchyChangeListener() {
                // An image of the media view keeps its aspect ratio.
                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (child instanceof ImageView) {
                        ((ImageView) child).setAdjustViewBounds(true);
                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                }
            });
            nativeAdView.setMediaView(mediaView);
            mediaView.setMediaContent(nativeAd.getMediaContent());
            ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
            ((TextView) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
            NativeAd.Image icon = nativeAd.getIcon();
            if (icon != null) {
                if (icon.getDrawable() != null) {
                    ((ImageView) nativeAdView.getIconView()).setImageDrawable(icon.getDrawable());
                } else if (nativeAd.getIcon().getUri() != null) {
                    ImageUtils.startFetch(new IconImageCallback(nativeAdView), activity, nativeAd.getIcon().getUri().toString());
                } else {
                    ((ImageView) nativeAdView.getIconView()).setVisibility(View.GONE);
                }
            } else {
                ((ImageView) nativeAdView.getIconView()).setVisibility(View.GONE);
            }
            nativeAdView.setNativeAd(nativeAd);
            return nativeAdView;
        } catch (Throwable th) {
            IapManager.getInstance().recordException(th);
            return null;
        }
    }

    public final AdInfo buildAdInfo() {
        return new AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), adUnitId);
    }
}
