// Stand-in for an obfuscated InMobi internal (com.inmobi.media.m6, a carousel of a native ad); only the member the
// app's merged runnable calls. Without the SDK there is no carousel, so it does nothing.
package com.inmobi.media;

public class m6_2 {
    public static void a(m6_2 carousel, int position) {
    }
}
