// Stand-in for an obfuscated InMobi internal (com.inmobi.media.v6, an ad container); only the member the
// app's merged runnable calls. Without the SDK no ad container exists, so resizing one does nothing.
package com.inmobi.media;

public class v6_2 {
    public static void a(v6_2 container, int height) {
    }
}
