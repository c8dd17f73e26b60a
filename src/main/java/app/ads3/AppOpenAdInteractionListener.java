/*
 * Relays the PAG SDK's app-open ad events to the FullscreenCallback held by a FullscreenAdHolder,
 * and logs each event with the holder's tag through IapManager first. The callback is read from
 * the owner each time an event arrives, so one set or cleared on the holder after this listener is
 * built is respected. When it is null, only the log line is written.
 */
package app.ads3;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;

import model.AdInfo;
import app.ads4.FullscreenAdManager.FullscreenCallback;
import app.billing.IapManager;
import app.logging.LogUtils;

public final class AppOpenAdInteractionListener implements PAGAppOpenAdInteractionListener {

    public final Context context;

    public final FullscreenAdHolder owner;

    public AppOpenAdInteractionListener(Context context, FullscreenAdHolder owner) {
        this.context = context;
        this.owner = owner;
    }

    @Override
    public final void onAdClicked() {
        IapManager iapManager = IapManager.getInstance();
        LogUtils.appendAndLog(new StringBuilder(), this.owner.tag, ":onAdClicked", iapManager);
        FullscreenCallback callback = this.owner.callback;
        if (callback != null) {
            // A click goes out as onAdDismissed, with an AdInfo built from "PG", "O" and the
            // holder's ad id.
            callback.onAdDismissed(this.context, new AdInfo("PG", "O", this.owner.adId));
        }
    }

    @Override
    public final void onAdDismissed() {
        IapManager iapManager = IapManager.getInstance();
        LogUtils.appendAndLog(new StringBuilder(), this.owner.tag, ":onAdDismissed", iapManager);
        FullscreenCallback callback = this.owner.callback;
        if (callback != null) {
            // A dismissal goes out as onAdClicked, with only the context.
            callback.onAdClicked(this.context);
        }
    }

    @Override
    public final void onAdShowed() {
        IapManager iapManager = IapManager.getInstance();
        LogUtils.appendAndLog(new StringBuilder(), this.owner.tag, ":onAdShowed", iapManager);
        FullscreenCallback callback = this.owner.callback;
        if (callback != null) {
            // Showing goes out as onAdLoaded.
            callback.onAdLoaded(this.context);
        }
    }
}
