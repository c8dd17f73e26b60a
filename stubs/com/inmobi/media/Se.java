// Stand-in for an obfuscated InMobi internal (com.inmobi.media.Se, the SDK's config apply step); only the member the app's merged
// runnable calls. Without the SDK there is nothing to run, so it does nothing.
package com.inmobi.media;

import com.inmobi.commons.core.configs.AdConfig;

public final class Se {
    private Se() {
    }

    public static void b(h_2 owner, AdConfig config, Te settings, z5_2 tracker) {
    }
}
