// Stand-in for Pangle (com.bytedance.sdk.openadsdk): not served here. Only the members the app's adapters call.
// A plain app-open ad: loadAd() answers on the main thread; show() reports showed, then dismissed.
package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class PAGAppOpenAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private PAGAppOpenAdInteractionListener listener;

    private PAGAppOpenAd() {
    }

    public static void loadAd(String placementId, PAGAppOpenRequest request, PAGAppOpenAdLoadListener listener) {
        MAIN.post(() -> listener.onAdLoaded(new PAGAppOpenAd()));
    }

    public void setAdInteractionListener(PAGAppOpenAdInteractionListener listener) { this.listener = listener; }

    public void show(Activity activity) {
        MAIN.post(() -> {
            PAGAppOpenAdInteractionListener l = listener;
            if (l == null) return;
            l.onAdShowed();
            MAIN.post(l::onAdDismissed);
        });
    }
}
