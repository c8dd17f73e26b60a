// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads): not served here. Loads answer on the main thread with a plain ad.
package com.google.android.gms.ads.initialization;

import java.util.HashMap;
import java.util.Map;

public final class InitializationStatus {
    public Map<String, Object> getAdapterStatusMap() { return new HashMap<>(); }
}
