// Stand-in for com.google.android.gms.internal.ads.zzea (Play services ads internals, not served): its
// warning log.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzea {
    public static void zzf(String tag, String message) {
        Log.w(tag, message);
    }
}
