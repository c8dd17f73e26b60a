package ads2;

import android.app.Activity;

import ads.AdManagerBannerLoadTask;

import app.ads4.ActivityAdManager.ActivityAdCallback;

import com.obrobex.admob.AdInitCallback;

public final class BannerLoadListener implements AdInitCallback {
    public final Activity activity;
    public final BannerAd bannerAdHolder;
    public final ActivityAdCallback callback;

    public BannerLoadListener(Activity activity, BannerAd bannerAdHolder, ActivityAdCallback callback) {
        this.activity = activity;
        this.bannerAdHolder = bannerAdHolder;
        this.callback = callback;
    }

    @Override
    public final void onInitResult(boolean success) {
        ActivityAdCallback callback = this.callback;
        BannerAd nativeAd = bannerAdHolder;
        Activity activity = this.activity;
        activity.runOnUiThread(new AdManagerBannerLoadTask(success, nativeAd, activity, callback));
    }
}
