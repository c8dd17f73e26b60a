package ads2;

import android.app.Activity;

import ads.AppOpenAdLoadTask;

import app.ads4.FullscreenAdManager.FullscreenCallback;

import com.obrobex.admob.AdInitCallback;

public final class AppOpenLoadListener implements AdInitCallback {
    public final Activity activity;
    public final AppOpenAdLoader nativeAdHolder;
    public final FullscreenCallback callback;

    public AppOpenLoadListener(Activity activity, AppOpenAdLoader nativeAdHolder, FullscreenCallback callback) {
        this.activity = activity;
        this.nativeAdHolder = nativeAdHolder;
        this.callback = callback;
    }

    @Override
    public final void onInitResult(boolean success) {
        FullscreenCallback callback = this.callback;
        AppOpenAdLoader nativeAd = nativeAdHolder;
        Activity activity = this.activity;
        activity.runOnUiThread(new AppOpenAdLoadTask(success, nativeAd, activity, callback));
    }
}
