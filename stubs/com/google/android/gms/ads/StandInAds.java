// Stand-in for Google Mobile Ads (AdMob, com.google.android.gms.ads): not served here. Loads answer on the main thread with a plain ad.
// The stand-in's own switch: a test may make the loads of one ad unit fail.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class StandInAds {
    private static final Set<String> FAILING = new HashSet<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAds() {
    }

    /** For tests only: every later load of this ad unit fails with NO_FILL. */
    public static synchronized void failLoads(String adUnitId) { FAILING.add(adUnitId); }

    /** For tests only. */
    public static synchronized void reset() { FAILING.clear(); }

    public static synchronized boolean fails(String adUnitId) { return FAILING.contains(adUnitId); }

    public static void post(Runnable runnable) { MAIN.post(runnable); }

    public static LoadAdError noFill() { return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads", null, null); }
}
