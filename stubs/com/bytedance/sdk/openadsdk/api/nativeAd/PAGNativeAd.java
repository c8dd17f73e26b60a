// Stand-in for Pangle (com.bytedance.sdk.openadsdk): not served here. Only the members the app's adapters call.
// A plain native ad: loadAd() answers on the main thread with empty texts; once registered, the container reports
// showed when attached to a window and clicked when one of the click views is tapped.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class PAGNativeAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final PAGNativeAdData data = new PAGNativeAdData("", "", "");

    private PAGNativeAd() {
    }

    public static void loadAd(String placementId, PAGNativeRequest request, PAGNativeAdLoadListener listener) {
        MAIN.post(() -> listener.onAdLoaded(new PAGNativeAd()));
    }

    public PAGNativeAdData getNativeAdData() { return data; }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, PAGNativeAdInteractionListener listener) {
        if (listener == null) return;
        if (clickViews != null) {
            for (View view : clickViews) view.setOnClickListener(v -> listener.onAdClicked());
        }
        if (dislikeView != null) dislikeView.setOnClickListener(v -> listener.onAdDismissed());
        if (container.isAttachedToWindow()) {
            MAIN.post(listener::onAdShowed);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShowed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
