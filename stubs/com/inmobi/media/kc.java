// Stand-in for an obfuscated InMobi internal (com.inmobi.media.kc, an ad unit's load step run by the SDK's merged
// runnables); only the members the app's merged runnables call. Without the SDK there is no load to run, so it does nothing.
package com.inmobi.media;

public final class kc {
    private kc() {
    }

    public static void b(tf unit, Cc config, lc listener, ec request) {
    }

    public static void a(tf unit, Cc config, lc listener, ec request) {
    }

    public static void a(lc listener, Cc config, boolean flag) {
    }
}
