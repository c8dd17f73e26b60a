// Stand-in for an obfuscated InMobi internal (com.inmobi.media.X6, the SDK's Play services connection callbacks); only the member the app's merged
// listener calls. Without the SDK there is nothing to run, so it does nothing.
package com.inmobi.media;

import com.google.android.gms.common.ConnectionResult;

public final class X6_2 {
    private X6_2() {
    }

    public static void a(ConnectionResult result) {
    }
}
