package formats

/** The AdMob adapters a waterfall step names (three banner units share one adapter). */
object NetworkAdTypes {
    const val BANNER = "com.obrobex.admob.BannerAd"
    const val SECOND_BANNER = BANNER
    const val THIRD_BANNER = BANNER
    const val INTERSTITIAL = "com.obrobex.admob.InterstitialAdProvider"
    const val NATIVE = "com.obrobex.admob.NativeAdLoader"
}
