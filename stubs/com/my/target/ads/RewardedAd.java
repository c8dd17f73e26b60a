// Stand-in for myTarget (com.my.target): not served here. Only the members the app's adapters call.
// A full-screen rewarded ad: load() answers on the main thread with onLoad; show() reports onDisplay, then onDismiss.
package com.my.target.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.my.target.common.models.IAdLoadingError;

public final class RewardedAd {
    public interface RewardedAdListener {
        void onLoad(RewardedAd ad);

        void onNoAd(IAdLoadingError error, RewardedAd ad);

        void onClick(RewardedAd ad);

        void onDismiss(RewardedAd ad);

        void onDisplay(RewardedAd ad);

        void onFailedToShow(RewardedAd ad);

        void onVideoCompleted(RewardedAd ad);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final int slotId;
    private RewardedAdListener listener;

    public RewardedAd(int slotId, Context context) {
        this.slotId = slotId;
    }

    public void setListener(RewardedAdListener listener) { this.listener = listener; }

    public void load() {
        MAIN.post(() -> {
            RewardedAdListener l = listener;
            if (l != null) l.onLoad(this);
        });
    }

    public void show() {
        MAIN.post(() -> {
            RewardedAdListener l = listener;
            if (l == null) return;
            l.onDisplay(this);
            MAIN.post(() -> {
                RewardedAdListener l2 = listener;
                if (l2 != null) l2.onDismiss(this);
            });
        });
    }

    public void destroy() { listener = null; }
}
