package com.obrobex.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import config.AdConfig2;
import model.AdError2;
import model.AdInfo;
import ads.base.AdLoader2;
import model.AdRequest2;
import app.ads4.FullscreenAdManager.FullscreenCallback;
import ads.base.InterstitialAdBase;
import app.logging.LogUtils;
import app.billing.IapManager;
import app.plugin.util.AdDialogHelper;
import app.plugin.util.StringDecoder;
import network.NetworkUtils;
import app.errors.ErrorReporter;

public final class AppOpenAdManager extends InterstitialAdBase {

    public static final String BUNDLE_KEY_FLAG;
    public static final String BUNDLE_KEY_ID;
    public static final String BUNDLE_KEY_ENABLED_STATE;

    public static final class ConfigLoadCallback implements AdInitCallback {
        public final Activity activity;
        public final FullscreenCallback callback;
        public final AppOpenAdManager manager;

        public ConfigLoadCallback(AppOpenAdManager appOpenAdManager0, Activity activity0, FullscreenCallback adLoader2$FullscreenCallback0) {
            this.manager = appOpenAdManager0;
            this.activity = activity0;
            this.callback = adLoader2$FullscreenCallback0;
        }

        @Override  // com.obrobex.admob.AdInitCallback
        public void onInitResult(boolean success) {
            IapManager.getInstance().logRemote(StringDecoder.decode("", "") + success);
            ConfigApplyTask task = new ConfigApplyTask(this, success);
            activity.runOnUiThread(task);
        }

        public final class ConfigApplyTask implements Runnable {
            public final ConfigLoadCallback loadCallback;
            public final boolean enabled;

            public ConfigApplyTask(ConfigLoadCallback loadCallback, boolean enabled) {
                this.loadCallback = loadCallback;
                this.enabled = enabled;
            }

            @Override
            public void run() {
                if (enabled) {
                    AppOpenAdManager manager = loadCallback.manager;
                    AdConfig2 data = manager.requestData;
                    Context context = loadCallback.activity.getApplicationContext();
                    Bundle bundle = (Bundle) data.extras;
                    if (bundle != null) {
                        manager.debugEnabled = bundle.getBoolean(AppOpenAdManager.BUNDLE_KEY_FLAG);
                        manager.placementName = ((Bundle) data.extras).getString(AppOpenAdManager.BUNDLE_KEY_ID, "");
                        manager.reportEnabled = ((Bundle) data.extras).getBoolean(AppOpenAdManager.BUNDLE_KEY_ENABLED_STATE);
                    }
                    if (manager.debugEnabled) {
                        AdMobManager.applyRequestConfiguration();
                    }
                    try {
                        manager.adUnitId = (String) data.id;
                        AdRequest.Builder builder = new AdRequest.Builder();
                        manager.loadListener = new AppOpenLoadListener(manager, context);
                        if (NetworkUtils.isNetworkAvailable(context) || AdDialogHelper.isDialogRequired(context)) {
                            manager.isNetworkReady = true;
                        } else {
                            manager.isNetworkReady = false;
                        }
                        AdMobManager.setMuted(manager.isNetworkReady);
                        AppOpenAd.load(context, manager.adUnitId, builder.build(), manager.loadListener);
                    } catch (Throwable th) {
                        FullscreenCallback callback = manager.callback;
                        if (callback != null) {
                            callback.onAdFailed(context, new AdError2(StringDecoder.decode("", "")));
                        }
                        ErrorReporter.report(th);
                    }
                } else {
                    FullscreenCallback next = loadCallback.callback;
                    AdError2 error = new AdError2(StringDecoder.decode("", ""));
                    next.onAdFailed(loadCallback.activity, error);
                }
            }
        }
    }

    public FullscreenCallback callback;
    public AdConfig2 requestData;
    public String placementName;
    public boolean debugEnabled;
    public boolean reportEnabled;

    public AppOpenAd appOpenAd;
    public String adUnitId;

    public long loadTimeMillis;

    public AppOpenLoadListener loadListener;
    public boolean isNetworkReady;

    static {
        StringDecoder.decode("", "");
        BUNDLE_KEY_FLAG = StringDecoder.decode("", "");
        BUNDLE_KEY_ID = StringDecoder.decode("", "");
        BUNDLE_KEY_ENABLED_STATE = StringDecoder.decode("", "");
    }

    public AppOpenAdManager() {
        this.appOpenAd = null;
        this.adUnitId = "";
        this.loadTimeMillis = -1;
        this.isNetworkReady = false;
    }

    @Override
    public void destroy(Activity activity) {
        try {
            if (this.appOpenAd != null) {
                this.appOpenAd.setFullScreenContentCallback(null);
                this.appOpenAd = null;
            }

            this.callback = null;
            this.loadListener = null;
            IapManager.getInstance().logRemote(StringDecoder.decode("", ""));
        } catch (Throwable th) {
            ErrorReporter.report(th);
        }
    }

    @Override
    public String getAdName() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("", ""));
        return LogUtils.append(this.adUnitId, sb);
    }

    @Override
    public void load(Activity activity, AdRequest2 request, AdLoader2.AdLoadListener listener) {
        LogUtils.logDecoded("DWQob1FPA2UsQQk6GW8IZA==", "uYaz3Sky", IapManager.getInstance());
        if (activity == null || request == null || request.config == null) {
            AdError2 error = new AdError2(StringDecoder.decode("", ""));
            ((FullscreenCallback) listener).onAdFailed(activity, error);
            return;
        }

        this.callback = (FullscreenCallback) listener;
        this.requestData = request.config;
        AdMobManager.init(activity, reportEnabled, new ConfigLoadCallback(this, activity, callback));
    }

    @Override
    public boolean isReady() {
        long now = System.currentTimeMillis() - this.loadTimeMillis;

        // A loaded ad is dropped once it is older than four hours.
        if (now > 14400000L) {
            this.appOpenAd = null;
            return false;
        }
        return this.appOpenAd != null;
    }

    @Override
    public void show(Activity activity, InterstitialShowListener listener) {
        if (activity == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }
        if (isReady()) {

            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    if (activity != null) {
                        if (!isNetworkReady) {
                            AdDialogHelper.getInstance().dismiss(activity);
                        }
                        IapManager.getInstance().logRemote(StringDecoder.decode("", ""));
                        FullscreenCallback next = callback;
                        if (next != null) {
                            next.onAdClicked(activity);
                        }
                    }
                    if (appOpenAd != null) {
                        appOpenAd.setFullScreenContentCallback(null);
                        appOpenAd = null;
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    synchronized (lock) {
                        if (activity != null) {
                            if (!isNetworkReady) {
                                AdDialogHelper.getInstance().dismiss(activity);
                            }
                            IapManager.getInstance().logRemote(StringDecoder.decode("", "") + adError.getMessage());
                            appOpenAd = null;
                            listener.onShowResult(false);
                        }
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    synchronized (lock) {
                        if (activity != null) {
                            IapManager.getInstance().logRemote(StringDecoder.decode("", ""));
                            listener.onShowResult(true);
                        }
                    }
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    LogUtils.logDecoded("LWQZbypPCWUMQTI6Cm4PZAFtJXIGcwtpWm4=", "rcltHyEp", IapManager.getInstance());
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (callback != null) {
                        AdInfo info = new AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), adUnitId);
                        callback.onAdDismissed(activity, info);
                    }

                    LogUtils.logDecoded("DWQob1FPA2UsQQk6Gm4oZA5sC2M6ZWQ=", "5rGgo5sQ", IapManager.getInstance());
                }
            };

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            if (!isNetworkReady) {
                AdDialogHelper.getInstance().show(activity);
            }
            appOpenAd.show(activity);
        } else {
            listener.onShowResult(false);
        }
    }
}
