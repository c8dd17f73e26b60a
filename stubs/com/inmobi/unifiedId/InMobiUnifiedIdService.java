// Stand-in for the InMobi SDK's unified id service (com.inmobi.unifiedId.InMobiUnifiedIdService): not served here.
// Only the obfuscated background task the app's merged runnable calls; without the SDK there is no id to fetch, so
// it does nothing.
package com.inmobi.unifiedId;

public final class InMobiUnifiedIdService {
    private InMobiUnifiedIdService() {
    }

    public static void a() {
    }
}
