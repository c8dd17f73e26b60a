package app.ads3;

/**
 * The Pangle adapters a waterfall step names, by ad kind (keys "pg-b-", "pg-i-", "pg-v-", "pg-o-",
 * "pg-n-", "pg-nb-" of the remote order).
 */
public final class AppAdProvider {
    public static final String AD_TYPE_BANNER = "app.ads3.BannerViewAdHolder";
    public static final String AD_TYPE_INTERSTITIAL = "app.ads3.InterstitialAdHolder";
    public static final String AD_TYPE_REWARDED_VIDEO = "app.ads3.RewardedVideoAdHolder";
    public static final String AD_TYPE_APP_OPEN = "app.ads3.FullscreenAdHolder";
    public static final String AD_TYPE_NATIVE = "app.ads3.BannerAdHolder";
    public static final String AD_TYPE_NATIVE_BANNER = "app.ads3.SplashAdHolder";

    private AppAdProvider() {
    }
}
