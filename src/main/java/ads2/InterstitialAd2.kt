package ads2

import ads.base.AdLoader2.AdLoadListener
import ads.base.InterstitialAdBase
import ads.base.InterstitialAdBase.InterstitialShowListener
import model.AdError2
import model.AdInfo
import model.AdRequest2
import app.ads4.FullscreenAdManager.FullscreenCallback
import android.app.Activity
import android.os.Bundle
import app.billing.IapManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.obrobex.admob.AdMobManager
import config.AdConfig2
import dialog.LoadingDialog
import app.logging.LogUtils
import logging.LogBuilder
import app.plugin.util.AdDialogHelper
import app.plugin.util.StringDecoder

class InterstitialAd2 : InterstitialAdBase() {

    @JvmField
    var interstitial: AdManagerInterstitialAd? = null
    lateinit var callback: FullscreenCallback
    @JvmField
    var isTest: Boolean = false
    lateinit var config: AdConfig2
    @JvmField
    var clearCache: Boolean = false
    @JvmField
    var placement: String? = null
    @JvmField
    var placementId: String = ""
    @JvmField
    var loadingDialog: LoadingDialog? = null
    @JvmField
    var skipDialog: Boolean = false

    @JvmField
    val adUnitId: String

    @JvmField
    var placementName: String = ""

    init {
        adUnitId = StringDecoder.decode("", "")
    }

    @Synchronized
    override fun destroy(activity: Activity?) {
        try {
            interstitial?.setFullScreenContentCallback(null)
            interstitial = null
            loadingDialog = null
            val iap = IapManager.getInstance()
            IapManager.logRemote(adUnitId + StringDecoder.decode("", ""))
        } catch (e: Throwable) {
            IapManager.getInstance()
            IapManager.recordException(e)
        }
    }

    override fun getAdName(): String {
        val builder = StringBuilder().append(adUnitId).append('@')
        return LogUtils.append(placementName, builder)
    }

    override fun load(activity: Activity?, adRequest2: AdRequest2?, adLoadListener: AdLoadListener?) {
        val iap = IapManager.getInstance()
        LogBuilder.log(StringBuilder(), adUnitId, "dGxYYWQ=", "LgyLLxeD", iap)

        if (activity != null && adRequest2 != null) {
            val config = adRequest2.config
            if (config != null) {
                val callback = adLoadListener as FullscreenCallback
                this.callback = callback
                this.config = config

                val bundle = config.extras
                if (bundle != null) {
                    clearCache = bundle.getBoolean(KEY_FLAG)
                    placement = this.config.extras.getString(KEY_TEXT, "")
                    placementId = this.config.extras.getString(KEY_SIZE, "")
                    isTest = this.config.extras.getBoolean(KEY_ENABLED)
                }

                if (clearCache) {
                    AdMobManager.applyRequestConfiguration()
                }

                AdMobManager.init(activity, isTest, InterstitialLoadListener(activity, this, callback))
                return
            }
        }

        val errorMessage = LogBuilder.builderFor(adUnitId)
            .append(StringDecoder.decode("", ""))
            .toString()
        (adLoadListener as FullscreenCallback).onAdFailed(activity, AdError2(errorMessage))
    }

    @Synchronized
    override fun isReady(): Boolean {
        return interstitial != null
    }

    override fun show(activity: Activity, showListener: InterstitialShowListener) {
        try {
            loadingDialog = createLoadingDialog(
                activity,
                placementId,
                StringDecoder.decode("", ""),
                placement
            )

            val dialog = loadingDialog
            if (dialog != null) {
                dialog.readyListener = LoadingDialog.OnReadyListener { showInterstitial(activity, showListener) }
                dialog.show()
            } else {
                showInterstitial(activity, showListener)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            dismissLoadingDialog()
            showListener.onShowResult(false)
        }
    }

    fun showInterstitial(activity: Activity, showListener: InterstitialShowListener) {
        var isShown = false

        try {
            interstitial?.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    callback.onAdDismissed(activity, AdInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), placementName))
                    LogBuilder.log(StringBuilder(), adUnitId, "TG8EQSNDVWkBazNk", "U4vjG9q2", IapManager.getInstance())
                }
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    if (!skipDialog) AdDialogHelper.getInstance().hideLoading(activity)
                    callback.onAdClicked(activity)
                    LogBuilder.log(StringBuilder(), adUnitId, "dG9ZQSxEX3MFaQNzEmQndSlsF2MVZS1uGW8GdDFudA==", "XpB2ZhTP", IapManager.getInstance())
                    dismissLoadingDialog()
                }
                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    super.onAdFailedToShowFullScreenContent(error)
                    if (!skipDialog) AdDialogHelper.getInstance().hideLoading(activity)
                    callback.onAdClicked(activity)
                    IapManager.getInstance()
                    IapManager.logRemote(adUnitId + StringDecoder.decode("", "") + error)
                    dismissLoadingDialog()
                }
                override fun onAdImpression() {
                    super.onAdImpression()
                    LogBuilder.log(StringBuilder(), adUnitId, "dm8rQVdJHnAwZR5zHG9u", "OaXNol28", IapManager.getInstance())
                }
                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    callback.onAdLoaded(activity)
                    LogBuilder.log(StringBuilder(), adUnitId, "SW8NQV1TB28VZTJGEGwiUytyMGUNQxduQWUndA==", "bjsc9oeM", IapManager.getInstance())
                    dismissLoadingDialog()
                }
            })

            if (!skipDialog) AdDialogHelper.getInstance().showLoading(activity)
            interstitial?.show(activity)
            isShown = true
        } catch (e: Exception) {
            e.printStackTrace()
            dismissLoadingDialog()
        }
        showListener.onShowResult(isShown)
    }

    fun dismissLoadingDialog() {
        try {
            val dialog = loadingDialog
            if (dialog != null && dialog.isShowing) {
                loadingDialog!!.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmField
        val KEY_FLAG = StringDecoder.decode("", "")
        @JvmField
        val KEY_TEXT = StringDecoder.decode("", "")
        @JvmField
        val KEY_SIZE = StringDecoder.decode("", "")
        @JvmField
        val KEY_ENABLED = StringDecoder.decode("", "")
    }
}
