// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads): not served here. Loads answer on the main thread with a plain ad.
package com.google.android.gms.ads;

import java.util.List;

public final class RequestConfiguration {
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED = -1;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE = 0;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;

    private RequestConfiguration() {
    }

    public Builder toBuilder() { return new Builder(); }

    public static final class Builder {
        public Builder setTestDeviceIds(List<String> ids) { return this; }

        public Builder setTagForChildDirectedTreatment(int tag) { return this; }

        public Builder setMaxAdContentRating(String rating) { return this; }

        public RequestConfiguration build() { return new RequestConfiguration(); }
    }
}
