// Stand-in for an obfuscated InMobi internal (com.inmobi.media.De, a task of the SDK's start-up); only the member the app's merged
// runnable calls. Without the SDK there is nothing to run, so it does nothing.
package com.inmobi.media;

import android.content.Context;

public final class De {
    private De() {
    }

    public static void b(Context context) {
    }
}
