// Stand-in for an obfuscated InMobi internal (com.inmobi.media.L3, the SDK's start-up tasks); only the members the app's merged
// runnables call. Without the SDK there is nothing to run, so it does nothing.
package com.inmobi.media;

public final class L3_2 {
    private L3_2() {
    }

    public static void L() {
    }

    public static void N() {
    }

    public static void P() {
    }
}
