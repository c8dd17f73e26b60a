// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads): not served here. Loads answer on the main thread with a plain ad.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    public static final int ADCHOICES_TOP_RIGHT = 1;

    private NativeAdOptions() {
    }

    public static final class Builder {
        public Builder setVideoOptions(VideoOptions options) { return this; }

        public Builder setAdChoicesPlacement(int placement) { return this; }

        public Builder setMediaAspectRatio(int ratio) { return this; }

        public Builder setRequestMultipleImages(boolean requestMultipleImages) { return this; }

        public Builder setReturnUrlsForImageAssets(boolean returnUrls) { return this; }

        public NativeAdOptions build() { return new NativeAdOptions(); }
    }
}
