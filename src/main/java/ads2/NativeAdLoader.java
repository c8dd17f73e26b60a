package ads2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import app.ads4.ActivityAdManager.ActivityAdCallback;
import app.billing.IapManager;
import model.AdError2;

/**
 * The load of a {@link NativeAdHolder} once the SDK answered ({@link RewardedLoadListener}): without
 * the SDK the callback is told of the failure; otherwise a native ad of the request's unit is loaded.
 */
public final class NativeAdLoader implements Runnable {
    public final boolean loadOk;
    public final NativeAdHolder holder;
    public final Activity activity;
    public final ActivityAdCallback callback;

    public NativeAdLoader(boolean loadOk, NativeAdHolder holder, Activity activity, ActivityAdCallback callback) {
        this.loadOk = loadOk;
        this.holder = holder;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        NativeAdHolder holder = this.holder;
        Activity activity = this.activity;
        if (!loadOk) {
            if (callback != null) {
                callback.onAdFailed(activity, new AdError2(holder.tag + ":the SDK did not start"));
            }
            return;
        }
        Context context = activity.getApplicationContext();
        try {
            holder.adId = holder.requestData.id;
            AdLoader.Builder builder = new AdLoader.Builder(context, holder.adId);
            builder.forNativeAd(ad -> holder.onLoaded(activity, ad));
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    if (holder.callback != null) {
                        holder.callback.onAdFailed(activity, new AdError2(holder.tag + ":onAdFailedToLoad " + error.getMessage()));
                    }
                }

                @Override
                public void onAdImpression() {
                    if (holder.callback != null) {
                        holder.callback.onAdClicked(activity);
                    }
                }

                @Override
                public void onAdClicked() {
                    if (holder.callback != null) {
                        holder.callback.onAdDismissed(activity, holder.buildAdInfo());
                    }
                }
            });
            builder.build().loadAd(new AdRequest.Builder().build());
        } catch (Throwable e) {
            if (callback != null) {
                callback.onAdFailed(context, new AdError2(holder.tag + ":load failed"));
            }
            IapManager.getInstance().record(e);
        }
    }
}
