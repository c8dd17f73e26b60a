// Stand-in for Pangle (com.bytedance.sdk.openadsdk): not served here. Only the members the app's adapters call.
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
