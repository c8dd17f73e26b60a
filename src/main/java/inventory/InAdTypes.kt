package inventory

/** The InMobi adapters a waterfall step names. */
object InAdTypes {
    const val BANNER = "app.ads.inmobi.InMobiBannerAd"
    const val NATIVE_BANNER = "app.ads.inmobi.InMobiNativeBannerAd"
    const val INTERSTITIAL = "app.ads.inmobi.InMobiInterstitialAd"
    const val NATIVE = "app.ads.inmobi.InMobiNativeAd"
}
