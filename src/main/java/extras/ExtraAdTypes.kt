package extras

/** The myTarget adapters a waterfall step names (see ads.presenter.AdNetworkType). */
object ExtraAdTypes {
    const val BANNER = "ads.presenter.NativeAdPresenter"
    const val NATIVE = "ads.presenter.NativeAdLoader"
}
