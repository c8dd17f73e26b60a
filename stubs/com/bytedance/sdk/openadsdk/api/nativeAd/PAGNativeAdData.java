// Stand-in for Pangle (com.bytedance.sdk.openadsdk): not served here. Only the members the app's adapters call.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public final class PAGNativeAdData {
    private final String title;
    private final String description;
    private final String buttonText;

    PAGNativeAdData(String title, String description, String buttonText) {
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
    }

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public String getButtonText() { return buttonText; }
}
