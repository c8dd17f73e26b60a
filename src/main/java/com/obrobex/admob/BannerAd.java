package com.obrobex.admob;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import config.AdConfig2;
import ads.base.AdLoader2;
import ads.base.BannerAdBase;
import app.logging.LogUtils;
import app.billing.IapManager;
import app.ads4.ActivityAdManager;
import model.AdError2;
import model.AdRequest2;
import app.plugin.util.StringDecoder;

public final class BannerAd extends BannerAdBase {
    static {
        StringDecoder.decode("", "");
    }

    // Keys cho Bundle config
    public static final String paramsKeyCheck = StringDecoder.decode("", "");
    public static final String paramsKeyName = StringDecoder.decode("", "");
    public static final String paramsKeyLoop = StringDecoder.decode("", "");
    public static final String paramsKeyHeight = StringDecoder.decode("", "");

    public ActivityAdManager.ActivityAdCallback callback;
    public AdConfig2 adConfig;
    public AdView adView;
    public boolean collapsible;
    public String adId;
    public String unitId = "";
    public boolean hasCustomLayout;
    public int maxHeight = -1;      // Chiều cao tối đa cho adaptive banner

    @Override
    public final void load(Activity activity, AdRequest2 request, AdLoader2.AdLoadListener listener) {
        LogUtils.logDecoded("MGQdb1RCFG4MZSQ6CW8vZA==", "9vqp6u7v", IapManager.getInstance());

        // Validate inputs
        if (activity != null && request != null && request.config != null && listener != null) {
            this.callback = (ActivityAdManager.ActivityAdCallback) listener;
            this.adConfig = request.config;

            // Parse configuration params
            Bundle params = adConfig.extras;
            if (params != null) {
                this.collapsible = params.getBoolean(paramsKeyCheck);
                this.adId = params.getString(paramsKeyName, "");
                this.hasCustomLayout = params.getBoolean(paramsKeyLoop);
                this.maxHeight = params.getInt(paramsKeyHeight);
            }

            // Nếu cần Collapsible thì config trước
            if (collapsible) {
                AdMobManager.applyRequestConfiguration();
            }

            // Khởi tạo AdMob SDK nếu chưa init
            AdMobManager.init(activity, hasCustomLayout, new BannerInitListener(this, activity, callback));

        } else {
            // Lỗi input -> Báo thất bại ngay
            if (listener == null) {
                throw new IllegalArgumentException(StringDecoder.decode("", ""));
            }
            AdError2 error = new AdError2(StringDecoder.decode("", ""));
            ((ActivityAdManager.ActivityAdCallback) listener).onAdFailed(activity, error);
        }
    }

    public final AdSize getAdSize(Activity activity) {
        // Tính toán chiều rộng màn hình
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Tính toán kích thước quảng cáo thích ứng (Adaptive Banner)
        float density = outMetrics.density;
        int adWidth = (int) (outMetrics.widthPixels / density);
        AdSize adSize;

        if (maxHeight <= 0) {
            // Mặc định tự tính chiều cao
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        } else {
            // Dùng chiều cao tối đa theo cấu hình
            adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidth, maxHeight);
        }

        // Log kích thước để debug
        IapManager.getInstance().log(adSize.getWidthInPixels(activity) + StringDecoder.decode("", "") + adSize.getHeightInPixels(activity));
        IapManager.getInstance().log(adSize.getWidth() + StringDecoder.decode("", "") + adSize.getHeight());

        return adSize;
    }

    @Override
    public final void destroy(Activity activity) {
        if (adView != null) {
            adView.setAdListener(null);
            adView.destroy();      // Hủy resource
            adView = null;
        }
        LogUtils.logDecoded("DWQob1FCEm4sZR86EWUadD9veQ==", "2cYSfWeG", IapManager.getInstance());
    }

    @Override
    public final String getAdName() {
        return LogUtils.append(this.unitId, new StringBuilder().append(StringDecoder.decode("", "")));
    }
}
