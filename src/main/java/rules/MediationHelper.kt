package rules

import app.plugin.util.StringDecoder
import tasks.AdHelpers

/**
 * The places of the Ad Manager steps (ads2) and the myTarget steps (ads.presenter) in the remote
 * waterfall order: each key of the order picks its built request, in that order.
 */
object MediationHelper {
    const val AD_MANAGER_BANNER = "ads2.BannerAd"
    const val AD_MANAGER_INTERSTITIAL = "ads2.InterstitialAd2"
    const val AD_MANAGER_APP_OPEN = "ads2.AppOpenAdLoader"
    const val AD_MANAGER_NATIVE = "ads2.NativeAdLoader2"
    const val MY_TARGET_BANNER = "ads.presenter.NativeAdPresenter"
    const val MY_TARGET_INTERSTITIAL = "ads.presenter.InterstitialAdapter"
    const val MY_TARGET_APP_OPEN = "ads.presenter.AdSourceProvider"
    const val MY_TARGET_NATIVE = "ads.presenter.NativeAdLoader"

    private fun add(className: String, provider: String, resources: ArrayList<Any>, tasks: ArrayList<Any>) {
        val task = when {
            provider == StringDecoder.decode("", "") -> AdHelpers.create(className, StringDecoder.decode("", ""), resources)
            provider.startsWith(StringDecoder.decode("", "")) -> AdHelpers.create(className, provider, resources)
            else -> null
        }
        if (task != null) {
            tasks.add(task)
        }
    }

    @JvmStatic
    fun addMediation(provider: String, resources: ArrayList<Any>, tasks: ArrayList<Any>) =
        add(AD_MANAGER_BANNER, provider, resources, tasks)

    @JvmStatic
    fun addInterstitialMediation(provider: String, resources: ArrayList<Any>, tasks: ArrayList<Any>) =
        add(AD_MANAGER_INTERSTITIAL, provider, resources, tasks)

    @JvmStatic
    fun addFullScreenMediation(provider: String, resources: ArrayList<Any>, tasks: ArrayList<Any>) =
        add(AD_MANAGER_APP_OPEN, provider, resources, tasks)

    @JvmStatic
    fun addNativeMediation(provider: String, resources: ArrayList<Any>, tasks: ArrayList<Any>) =
        add(AD_MANAGER_NATIVE, provider, resources, tasks)

    @JvmStatic
    fun addBannerTasks(provider: String, resources: ArrayList<Any>, tasks: ArrayList<Any>) =
        add(MY_TARGET_BANNER, provider, resources, tasks)

    @JvmStatic
    fun addInterstitialTasks(provider: String, resources: ArrayList<Any>, tasks: ArrayList<Any>) =
        add(MY_TARGET_INTERSTITIAL, provider, resources, tasks)

    @JvmStatic
    fun addFullScreenTasks(provider: String, resources: ArrayList<Any>, tasks: ArrayList<Any>) =
        add(MY_TARGET_APP_OPEN, provider, resources, tasks)

    @JvmStatic
    fun addNativeTasks(provider: String, resources: ArrayList<Any>, tasks: ArrayList<Any>) =
        add(MY_TARGET_NATIVE, provider, resources, tasks)
}
