package com.obrobex.admob;

import autoclicker.clicker.clickerapp.autoclickerforgames.R;
import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.nativead.NativeAd;

import app.logging.LogUtils;
import config.AdConfig2;
import app.ads4.ActivityAdManager.ActivityAdCallback;
import app.billing.IapManager;
import app.plugin.util.StringDecoder;
import model.AdError2;
import model.AdRequest2;
import ads.base.AdLoader2.AdLoadListener;
import ads.base.BannerAdBase;

public final class InterstitialController extends BannerAdBase {

    public String adUnitId;
    public ActivityAdCallback listener;
    public AdConfig2 adInfo;
    public NativeAd nativeAd;
    public boolean collapsible;
    public int priority = 1;
    public boolean autoRefresh;
    public int layoutResId = R.layout.admob_view_native_ad;
    public int iconLayoutResId = R.layout.admob_view_icon_native_ad;
    public String responseKey;

    // Decoded once at class load; the result is not kept.
    static {
        StringDecoder.decode("", "");
    }

    public static final String KEY_PRIORITY = StringDecoder.decode("", "");
    public static final String KEY_LAYOUT_ID = StringDecoder.decode("", "");
    public static final String KEY_ICON_LAYOUT_ID = StringDecoder.decode("", "");
    public static final String KEY_COLLAPSIBLE = StringDecoder.decode("", "");
    public static final String KEY_UNIT_ID = StringDecoder.decode("", "");
    public static final String KEY_AUTO_REFRESH = StringDecoder.decode("", "");

    @Override
    public final synchronized void destroy(Activity activity) {
        try {
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }
        } catch (Throwable th) {
            IapManager.getInstance().getClass();
            IapManager.recordException(th);
        }
    }

    @Override
    public final String getAdName() {
        return LogUtils.append(adUnitId, new StringBuilder().append(StringDecoder.decode("", "")));
    }

    @Override
    public final void load(Activity activity, AdRequest2 adRequest, AdLoadListener listener) {
        LogUtils.logDecoded("DWQob1FOEnQrdghCFG4HZT86Dm8wZA==", "5X9Fq3P0", IapManager.getInstance());
        if (activity == null || adRequest == null || adRequest.config == null || listener == null) {
            if (listener != null) {
                ((ActivityAdCallback) listener).onAdFailed(activity, new AdError2(StringDecoder.decode("", "")));
                return;
            }
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        this.listener = (ActivityAdCallback) listener;
        this.adInfo = adRequest.config;

        Bundle serverParameters = (Bundle) adInfo.extras;
        if (serverParameters != null) {
            collapsible = serverParameters.getBoolean(KEY_COLLAPSIBLE);
            priority = ((Bundle) adInfo.extras).getInt(KEY_PRIORITY, 1);
            layoutResId = ((Bundle) adInfo.extras).getInt(KEY_LAYOUT_ID, R.layout.admob_view_native_ad);
            iconLayoutResId = ((Bundle) adInfo.extras).getInt(KEY_ICON_LAYOUT_ID, R.layout.admob_view_icon_native_ad);
            responseKey = ((Bundle) adInfo.extras).getString(KEY_UNIT_ID, "");
            autoRefresh = ((Bundle) adInfo.extras).getBoolean(KEY_AUTO_REFRESH);
        }

        if (collapsible) {
            AdMobManager.applyRequestConfiguration();
        }

        AdMobManager.init(activity, autoRefresh, new LoadCheckCallback(this, activity, (ActivityAdCallback) listener));
    }

}
