package ads2;

import android.app.Activity;

import app.ads4.ActivityAdManager.ActivityAdCallback;

import com.obrobex.admob.AdInitCallback;

public final class RewardedLoadListener implements AdInitCallback {
    public final Activity activity;
    public final NativeAdHolder rewardedAdHolder;
    public final ActivityAdCallback callback;

    public RewardedLoadListener(Activity activity, NativeAdHolder rewardedAdHolder, ActivityAdCallback callback) {
        this.activity = activity;
        this.rewardedAdHolder = rewardedAdHolder;
        this.callback = callback;
    }

    @Override
    public final void onInitResult(boolean success) {
        ActivityAdCallback callback = this.callback;
        NativeAdHolder nativeAd = rewardedAdHolder;
        Activity activity = this.activity;
        activity.runOnUiThread(new NativeAdLoader(success, nativeAd, activity, callback));
    }
}
