// Stand-in for an obfuscated InMobi internal (com.inmobi.media.O2, a task of the SDK's cache cleanup); only the member the app's merged
// runnable calls. Without the SDK there is nothing to run, so it does nothing.
package com.inmobi.media;

public final class O2_2 {
    private O2_2() {
    }

    public static void a() {
    }
}
