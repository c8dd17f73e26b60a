// Stand-in for an obfuscated InMobi internal (com.inmobi.media.te, a background task of the SDK); only the member the app's merged
// runnable calls. Without the SDK there is nothing to run, so it does nothing.
package com.inmobi.media;

public final class te {
    private te() {
    }

    public static void f() {
    }
}
