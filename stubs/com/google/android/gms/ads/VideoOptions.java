// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads): not served here. Loads answer on the main thread with a plain ad.
package com.google.android.gms.ads;

public final class VideoOptions {
    private VideoOptions() {
    }

    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) { return this; }

        public Builder setClickToExpandRequested(boolean requested) { return this; }

        public VideoOptions build() { return new VideoOptions(); }
    }
}
