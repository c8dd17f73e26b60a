// Stand-in for myTarget (com.my.target), named ads.sdk.banners.AdData in the app: a native ad's promo banner
// (NativePromoBanner); only the fields the app's adapter reads.
package ads.sdk.banners;

public class AdData {
    public String title = "";
    public String body = "";
    public String callToAction = "";
    /** Whether the ad may be left out for users without ads (the stand-in's plain ad is not). */
    public boolean restricted;
}
