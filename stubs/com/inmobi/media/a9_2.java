// Stand-in for an obfuscated InMobi internal (com.inmobi.media.a9, the SDK's native request task); only the member
// the app's merged runnable calls. Without the SDK there is no request to run, so it does nothing.
package com.inmobi.media;

public class a9_2 {
    public static void a(c9_2 unit, boolean flag, a9_2 task, l9_2 listener) {
    }
}
