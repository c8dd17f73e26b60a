// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads): not served here. Loads answer on the main thread with a plain ad.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract List<Image> getImages();

    public abstract MediaContent getMediaContent();

    public abstract ResponseInfo getResponseInfo();

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract void destroy();

    /** The stand-in's plain ad: a headline, a body and a button text, no icon or images. */
    public static NativeAd plain(String adUnitId) {
        return new NativeAd() {
            @Override public String getHeadline() { return "Test ad"; }

            @Override public String getBody() { return adUnitId; }

            @Override public String getCallToAction() { return "Open"; }

            @Override public Image getIcon() { return null; }

            @Override public List<Image> getImages() { return new ArrayList<>(); }

            @Override public MediaContent getMediaContent() { return new MediaContent(); }

            @Override public ResponseInfo getResponseInfo() { return new ResponseInfo(); }

            @Override public void setOnPaidEventListener(OnPaidEventListener listener) {
            }

            @Override public void destroy() {
            }
        };
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }
}
