package ads2;

import android.app.Activity;

import ads.NativeAdLoadTask;

import app.ads4.BannerAdManager.BannerCallback;

import com.obrobex.admob.AdInitCallback;

public final class NativeLoadListener implements AdInitCallback {
    public final Activity activity;
    public final NativeAdLoader2 appOpenAdHolder;
    public final BannerCallback callback;

    public NativeLoadListener(Activity activity, NativeAdLoader2 appOpenAdHolder, BannerCallback callback) {
        this.activity = activity;
        this.appOpenAdHolder = appOpenAdHolder;
        this.callback = callback;
    }

    @Override
    public final void onInitResult(boolean success) {
        BannerCallback callback = this.callback;
        NativeAdLoader2 nativeAd = appOpenAdHolder;
        Activity activity = this.activity;
        activity.runOnUiThread(new NativeAdLoadTask(success, nativeAd, activity, callback));
    }
}
