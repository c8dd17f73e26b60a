// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads): not served here. Loads answer on the main thread with a plain ad.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private MediaView mediaView;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) { this.nativeAd = nativeAd; }

    public void setHeadlineView(View view) { this.headlineView = view; }

    public View getHeadlineView() { return headlineView; }

    public void setBodyView(View view) { this.bodyView = view; }

    public View getBodyView() { return bodyView; }

    public void setCallToActionView(View view) { this.callToActionView = view; }

    public View getCallToActionView() { return callToActionView; }

    public void setIconView(View view) { this.iconView = view; }

    public View getIconView() { return iconView; }

    public void setMediaView(MediaView view) { this.mediaView = view; }

    public MediaView getMediaView() { return mediaView; }

    public void destroy() { nativeAd = null; }
}
