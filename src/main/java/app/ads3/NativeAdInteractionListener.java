/*
 * Relays the PAG SDK's native ad events to the BannerCallback of a BannerAdHolder, logging each
 * one with the holder's tag. The callback is looked up on the owner at event time, and a null
 * callback leaves only the log entry. Dismissal is logged but is not forwarded.
 */
package app.ads3;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;

import model.AdInfo;
import app.ads4.BannerAdManager.BannerCallback;
import app.billing.IapManager;
import app.logging.LogUtils;

public final class NativeAdInteractionListener implements PAGNativeAdInteractionListener {

    public final Context context;

    public final BannerAdHolder owner;

    public NativeAdInteractionListener(Context context, BannerAdHolder owner) {
        this.context = context;
        this.owner = owner;
    }

    @Override
    public final void onAdClicked() {
        IapManager iapManager = IapManager.getInstance();
        LogUtils.appendAndLog(new StringBuilder(), this.owner.tag, ":onAdClicked", iapManager);
        BannerCallback bannerCallback = this.owner.callback;
        if (bannerCallback != null) {
            // A click is reported through onAdDismissed, with an AdInfo made of "PG", "NC" and the
            // holder's ad id.
            bannerCallback.onAdDismissed(this.context, new AdInfo("PG", "NC", this.owner.adId));
        }
    }

    @Override
    public final void onAdDismissed() {
        IapManager iapManager = IapManager.getInstance();
        // Only logged; the callback is not told.
        LogUtils.appendAndLog(new StringBuilder(), this.owner.tag, ":onAdDismissed", iapManager);
    }

    @Override
    public final void onAdShowed() {
        IapManager iapManager = IapManager.getInstance();
        LogUtils.appendAndLog(new StringBuilder(), this.owner.tag, ":onAdShowed", iapManager);
        BannerCallback bannerCallback = this.owner.callback;
        if (bannerCallback != null) {
            // Showing is reported through onAdClicked, with the context only.
            bannerCallback.onAdClicked(this.context);
        }
    }
}
