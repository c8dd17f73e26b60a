// Stand-in for the InMobi SDK's native ad (com.inmobi.ads.InMobiNative); only the member the app calls. The
// stand-in holds a plain ad with no landing page, so a reported click opens nothing.
package com.inmobi.ads;

public class InMobiNative {
    public void reportAdClickAndOpenLandingPage() {
    }
}
