// Stand-in for an obfuscated InMobi internal (com.inmobi.media.x2, the SDK's request tasks); only the members the
// app's merged runnables call. Without the SDK there is no request to run, so they do nothing.
package com.inmobi.media;

public final class x2_2 {
    private x2_2() {
    }

    public static void a(String id, boolean flag, z5_2 tracker, Z1_2 listener) {
    }

    public static void a() {
    }

    public static void b(String id, boolean flag, z5_2 tracker, Z1_2 listener) {
    }
}
