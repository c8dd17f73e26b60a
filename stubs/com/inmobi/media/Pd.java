// Stand-in for an obfuscated InMobi internal (com.inmobi.media.Pd, the tracking-url pinger); only the member the app's
// merged runnable calls. Nothing is sent here.
package com.inmobi.media;

import java.util.Map;

public final class Pd {
    private Pd() {
    }

    public static void c(String url, Map headers, Td listener) {
    }
}
