// Stand-in for myTarget (com.my.target), named ads.sdk.core.AdSlot in the app: the engine of a loaded native ad
// (the same internal as r8.F1_2 under another name); only nextAd(), the loaded banner.
package ads.sdk.core;

import ads.sdk.banners.AdData;

public class AdSlot {
    private final AdData banner;

    public AdSlot(AdData banner) {
        this.banner = banner;
    }

    public AdData nextAd() { return banner; }
}
