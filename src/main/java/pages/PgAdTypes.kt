package pages

/** The Pangle adapters a waterfall step names (their listeners are in app.ads3). */
object PgAdTypes {
    const val INTERSTITIAL = "app.ads3.InterstitialAdHolder"
    const val FULL_SCREEN = "app.ads3.FullscreenAdHolder"
    const val NATIVE = "app.ads3.BannerAdHolder"
}
