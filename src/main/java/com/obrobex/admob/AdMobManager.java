package com.obrobex.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.util2.AdUtils;
import events.LazyFactory;
import app.billing.IapManager;
import network.NetworkUtils;
import app.plugin.util.StringDecoder;

import java.util.ArrayList;

public final class AdMobManager {

    static {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
    }

    // Hằng số tên class của các loại quảng cáo
    // (written out, so that the request builders do not need every adapter to build)
    public static final String bannerClassName = "com.obrobex.admob.BannerAd";
    public static final String rewardedClassName = "com.obrobex.admob.InterstitialController";
    public static final String nativeClassName = "com.obrobex.admob.NativeAdLoader";
    public static final String interstitialClassName = "com.obrobex.admob.InterstitialAdProvider";
    public static final String splashClassName = "com.obrobex.admob.AppOpenAdInfo";
    public static final String openAdClassName = "com.obrobex.admob.AppOpenAdManager";

    // Các biến quản lý trạng thái khởi tạo
    public static boolean initializing = false;
    public static boolean initialized = false;
    public static final ArrayList<AdInitCallback> pendingCallbacks = new ArrayList<>();
    public static int cachedCheckState = -1;

    public static synchronized void addCallback(AdInitCallback callback) {
        if (pendingCallbacks == null) return;
        // Giới hạn hàng đợi
        if (pendingCallbacks.size() >= 5) {
            pendingCallbacks.get(0).onInitResult(false); // Báo lỗi cho cái cũ nhất
            pendingCallbacks.remove(0);
        }
        pendingCallbacks.add(callback);
    }

    public static void init(Activity activity, boolean mustHaveNetwork, AdInitCallback callback) {
        if ((!mustHaveNetwork || NetworkUtils.isNetworkAvailable(activity)) && !initialized) {

            if (!initializing) {
                initializing = true;
                addCallback(callback);
                try {
                    MobileAds.initialize(activity, new AdMobInitListener(activity));
                } catch (Throwable e) {
                    e.printStackTrace();
                    initializing = false;
                    notifyCallbacks(false);
                }
            } else {
                addCallback(callback);
            }

        } else {
            callback.onInitResult(initialized);
        }
    }

    public static synchronized void notifyCallbacks(boolean success) {
        try {
            if (pendingCallbacks != null) {
                for (AdInitCallback cb : pendingCallbacks) {
                    if (cb != null) cb.onInitResult(success);
                }
                pendingCallbacks.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace(); // Chỉ in lỗi, không làm sập app
        }
    }

    public static void logPaidEvent(Context context, AdValue value, String adUnitId, String mediationAdapterClassName, String adsType, String placement) {
        try {
            if (cachedCheckState == -1) {
                if (TextUtils.isEmpty(placement)) {
                    cachedCheckState = AdUtils.getInt(context, null, StringDecoder.decode("", ""), 0);
                } else {
                    cachedCheckState = AdUtils.getInt(context, placement, StringDecoder.decode("", ""), 0);
                }
            }

            if (cachedCheckState == 0) {
                Bundle bundle = new Bundle();
                bundle.putDouble(StringDecoder.decode("", ""), value.getValueMicros() / 1E06);
                bundle.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                bundle.putString(StringDecoder.decode("", ""), adUnitId);
                bundle.putString(StringDecoder.decode("", ""), adsType);
                bundle.putString(StringDecoder.decode("", ""), String.valueOf(value.getPrecisionType()));
                bundle.putString(StringDecoder.decode("", ""), mediationAdapterClassName);

                FirebaseAnalytics.getInstance(context).logEvent(StringDecoder.decode("", ""), bundle);
                if (NetworkUtils.extraLogEnabled) {
                    FirebaseAnalytics.getInstance(context).logEvent(StringDecoder.decode("", ""), bundle);
                }
                LazyFactory.report(context, bundle);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setMuted(boolean muted) {
        try {
            IapManager.getInstance().log(StringDecoder.decode("", "") + muted);
            if (initialized) {
                MobileAds.setAppMuted(muted);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void applyRequestConfiguration() {
        RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
        builder.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);
        builder.setMaxAdContentRating(StringDecoder.decode("", ""));
        builder.setTestDeviceIds(new ArrayList<String>());
        MobileAds.setRequestConfiguration(builder.build());
    }
}
