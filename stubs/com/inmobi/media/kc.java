// Stand-in for an obfuscated InMobi internal (com.inmobi.media.kc, an ad unit's load step run by the SDK's merged
// runnables); only the member the app's merged runnable calls. Without the SDK there is no load to run, so it does nothing.
package com.inmobi.media;

public final class kc {
    private kc() {
    }

    public static void b(tf unit, Cc config, lc listener, ec request) {
    }
}
