// Stand-in for Pangle (com.bytedance.sdk.openadsdk): not served here. Only the members the app's adapters call.
// A plain banner: loadAd() answers on the main thread with a blank view of the requested size; once the view is
// attached to a window it reports showed.
package com.bytedance.sdk.openadsdk.api.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public final class PAGBannerAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final PAGBannerSize size;
    private View bannerView;
    private PAGBannerAdInteractionListener listener;

    private PAGBannerAd(PAGBannerSize size) {
        this.size = size;
    }

    public static void loadAd(String placementId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        MAIN.post(() -> listener.onAdLoaded(new PAGBannerAd(request.size)));
    }

    /** The banner's view, made in the context the SDK was started with. */
    public View getBannerView() {
        if (bannerView == null) {
            Context context = PAGSdk.standInContext();
            float density = context.getResources().getDisplayMetrics().density;
            FrameLayout view = new FrameLayout(context);
            view.setMinimumWidth((int) (size.width * density));
            view.setMinimumHeight((int) (size.height * density));
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) listener.onAdShowed();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            bannerView = view;
        }
        return bannerView;
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) { this.listener = listener; }

    public void destroy() {
        listener = null;
        bannerView = null;
    }
}
