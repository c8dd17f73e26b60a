// Stand-in for Pangle (com.bytedance.sdk.openadsdk): not served here. Only the members the app's adapters call.
// A plain interstitial: loadAd() answers on the main thread; show() reports showed, then dismissed.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class PAGInterstitialAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private PAGInterstitialAdInteractionListener listener;

    private PAGInterstitialAd() {
    }

    public static void loadAd(String placementId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        MAIN.post(() -> listener.onAdLoaded(new PAGInterstitialAd()));
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) { this.listener = listener; }

    public void show(Activity activity) {
        MAIN.post(() -> {
            PAGInterstitialAdInteractionListener l = listener;
            if (l == null) return;
            l.onAdShowed();
            MAIN.post(l::onAdDismissed);
        });
    }
}
