package ads.presenter;

public final class AdNetworkType {
    public static boolean initialized = false;
    public static final String interstitialAdapterClassName = InterstitialAdapter.class.getName();
    public static final String bannerAdapterClassName = NativeAdPresenter.class.getName();
    public static final String nativeAdapterClassName = NativeAdLoader.class.getName();
    public static final String splashAdapterClassName = NativeVideoAdLoader.class.getName();
    public static final String rewardedAdapterClassName = RewardedAdapter.class.getName();
    public static final String appOpenAdapterClassName = AdSourceProvider.class.getName();
}
