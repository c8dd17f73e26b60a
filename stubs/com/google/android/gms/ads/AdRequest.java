// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads): not served here. Loads answer on the main thread with a plain ad.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) { return this; }

        public Builder setContentUrl(String contentUrl) { return this; }

        public AdRequest build() { return new AdRequest(this); }
    }
}
