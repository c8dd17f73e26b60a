// Stand-in for an obfuscated InMobi internal (com.inmobi.media.R1, a native ad's scrollable view); only the member
// the app's merged runnable calls. Without the SDK there is no such view to scroll, so it does nothing.
package com.inmobi.media;

public class R1_2 {
    public static void x(R1_2 view, int position) {
    }
}
