package ads2;

import android.app.Activity;

import ads.AdManagerInterstitialLoadTask;

import app.ads4.FullscreenAdManager.FullscreenCallback;

import com.obrobex.admob.AdInitCallback;

public final class InterstitialLoadListener implements AdInitCallback {
    public final Activity activity;
    public final InterstitialAd2 interstitialAdHolder;
    public final FullscreenCallback callback;

    public InterstitialLoadListener(Activity activity, InterstitialAd2 interstitialAdHolder, FullscreenCallback callback) {
        this.activity = activity;
        this.interstitialAdHolder = interstitialAdHolder;
        this.callback = callback;
    }

    @Override
    public final void onInitResult(boolean success) {
        FullscreenCallback callback = this.callback;
        InterstitialAd2 nativeAd = interstitialAdHolder;
        Activity activity = this.activity;
        activity.runOnUiThread(new AdManagerInterstitialLoadTask(success, nativeAd, activity, callback));
    }
}
