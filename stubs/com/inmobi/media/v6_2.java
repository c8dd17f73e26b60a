// Stand-in for an obfuscated InMobi internal (com.inmobi.media.v6, an ad container); only the members the
// app's merged runnables call. Without the SDK no ad container exists, so resizing or refreshing one does nothing.
package com.inmobi.media;

public class v6_2 {
    public static void a(v6_2 container, int height) {
    }

    public static void b(ec unit, boolean flag, v6_2 container, String id) {
    }

    public static void a(ec unit, boolean flag, v6_2 container, String id) {
    }

    public static void c(v6_2 container, String first, String second) {
    }

    public static void d(v6_2 container, String first, String second) {
    }

    public static void e(v6_2 container, String first, String second) {
    }

    public static void f(v6_2 container, String first, String second) {
    }
}
