package com.obrobex.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import config.AdConfig2;
import ads.base.AdLoader2;
import ads.base.InterstitialAdBase;
import dialog.LoadingDialog;
import app.logging.LogUtils;
import app.billing.IapManager;
import app.ads4.FullscreenAdManager;
import model.AdError2;
import model.AdRequest2;
import app.plugin.util.AdDialogHelper;
import app.plugin.util.StringDecoder;

public final class InterstitialAdProvider extends InterstitialAdBase {
    static {
        StringDecoder.decode("", "");
    }

    // Keys cho Bundle config
    public static final String KEY_AD_UNIT_ID = StringDecoder.decode("", "");
    public static final String KEY_PRELOAD = StringDecoder.decode("", "");
    public static final String KEY_AD_ID = StringDecoder.decode("", "");
    public static final String KEY_CLOSE_ON_TAP = StringDecoder.decode("", "");

    public FullscreenAdManager.FullscreenCallback callback;
    public AdConfig2 adConfig;             // Cấu hình gốc
    public InterstitialAd interstitialAd;  // Object quảng cáo của GMA SDK
    public String adId;
    public String adUnitId = "";
    public String adUnitIdCache = "";
    public boolean preloadEnabled;
    public boolean closeOnTap;

    public LoadingDialog loadingDialog = null;
    public boolean requestNonPersonalized = false;

    @Override
    public final void load(Activity activity, AdRequest2 request, AdLoader2.AdLoadListener listener) {
        LogUtils.logDecoded("BGQnb1VJV3QHciV0DHQnYSQ6OW8CZA==", "ImEJ79GM", IapManager.getInstance());

        if (activity != null && request != null && request.config != null) {
            // Bind dữ liệu cơ bản
            this.callback = (FullscreenAdManager.FullscreenCallback) listener;
            this.adConfig = request.config;

            Bundle params = adConfig.extras;
            if (params != null) {
                this.preloadEnabled = params.getBoolean(KEY_PRELOAD);
                this.adId = params.getString(KEY_AD_ID, "");
                this.adUnitId = params.getString(KEY_AD_UNIT_ID, "");
                this.closeOnTap = params.getBoolean(KEY_CLOSE_ON_TAP);
            }

            if (preloadEnabled) {
                AdMobManager.applyRequestConfiguration();
            }

            // Gọi AdManager chung để init, kết quả trả về InterstitialInitListener
            AdMobManager.init(activity, closeOnTap, new InterstitialInitListener(this, activity, callback));

        } else {
            AdError2 error = new AdError2(StringDecoder.decode("", ""));
            ((FullscreenAdManager.FullscreenCallback) listener).onAdFailed(activity, error);
        }
    }

    @Override
    public final synchronized boolean isReady() {
        return interstitialAd != null;
    }

    @Override
    public final synchronized void show(Activity activity, InterstitialShowListener listener) {
        Context app = activity.getApplicationContext();

        try {
            // Tạo Dialog Loading trước khi show ad
            this.loadingDialog = createLoadingDialog(activity, adUnitId, StringDecoder.decode("", ""), adId);

            if (loadingDialog != null) {
                loadingDialog.readyListener = new LoadingDialog.OnReadyListener() {
                    @Override
                    public void onReady() {
                        // Sau dialog -> Bắt đầu hiện Ads
                        showAd(activity, listener);
                    }
                };
                loadingDialog.show();
            } else {
                // Nếu không cần loading dialog thì show luôn
                showAd(activity, listener);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            dismissLoadingDialog();
            listener.onShowResult(false); // Báo về false
        }
    }

    public final void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hàm thực hiện hiển thị quảng cáo thật sự
     */
    public final void showAd(Activity act, InterstitialShowListener listener) {
        Context app = act.getApplicationContext();
        boolean success = false;

        try {
            if (interstitialAd != null) {
                // Attach vòng đời quảng cáo vào callback Fullscreen của AdMob
                interstitialAd.setFullScreenContentCallback(new FullScreenListener(this, app));

                if (!this.requestNonPersonalized) {
                    AdDialogHelper.getInstance().showLoading(act);
                }

                // Show ad
                interstitialAd.show(act);
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
        }

        // Báo kết quả hiển thị (true = đã show được UI, false = ko show đc)
        listener.onShowResult(success);
    }

    @Override
    public final synchronized void destroy(Activity activity) {
        try {
            if (interstitialAd != null) {
                interstitialAd.setFullScreenContentCallback(null);
                interstitialAd = null;
                // Cleanup Dialog
                loadingDialog = null;
            }
            IapManager.getInstance().log(StringDecoder.decode("", ""));
        } catch (Throwable e) {
            IapManager.getInstance().logError(e);
        }
    }

    @Override
    public final String getAdName() {
        return LogUtils.append(this.adUnitIdCache, new StringBuilder().append(StringDecoder.decode("", "")));
    }
}
