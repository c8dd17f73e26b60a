package ads2;

import app.plugin.util.StringDecoder;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

public final class ActionType {
    static {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        String bannerClassName = BannerAd.class.getName();
        StringDecoder.decode("", "");
        bannerAdHolderName = bannerClassName;
        String className = NativeAdHolder.class.getName();
        StringDecoder.decode("", "");
        rewardedAdHolderName = className;
        String className2 = NativeAdLoader2.class.getName();
        StringDecoder.decode("", "");
        appOpenAdHolderName = className2;
        String className3 = InterstitialAd2.class.getName();
        StringDecoder.decode("", "");
        interstitialAdHolderName = className3;
        String className4 = AdIdentifier.class.getName();
        StringDecoder.decode("", "");
        adIdentifierName = className4;
        String className5 = AppOpenAdLoader.class.getName();
        StringDecoder.decode("", "");
        nativeAdHolderName = className5;
    }

    public static final String adIdentifierName;
    public static final String bannerAdHolderName;
    public static final String rewardedAdHolderName;
    public static final String appOpenAdHolderName;
    public static final String interstitialAdHolderName;
    public static final String nativeAdHolderName;

    public static final void configureRequest() {
        RequestConfiguration.Builder builderA = MobileAds.getRequestConfiguration().toBuilder();
        StringDecoder.decode("", "");
        builderA.setTagForChildDirectedTreatment(1);
        String strM = StringDecoder.decode("", "");
        builderA.setMaxAdContentRating(strM);
        MobileAds.setRequestConfiguration(builderA.build());
    }
}
