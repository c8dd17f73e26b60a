package ads.presenter;

public final class AdNetworkType {
    public static boolean initialized = false;
    public static final String interstitialAdapterClassName = "ads.presenter.InterstitialAdapter";
    public static final String bannerAdapterClassName = "ads.presenter.NativeAdPresenter";
    public static final String nativeAdapterClassName = "ads.presenter.NativeAdLoader";
    public static final String splashAdapterClassName = "ads.presenter.NativeVideoAdLoader";
    public static final String rewardedAdapterClassName = "ads.presenter.RewardedAdapter";
    public static final String appOpenAdapterClassName = "ads.presenter.AdSourceProvider";
}
