package app.ads

import accountorder.AccountOrderHelper
import app.action2.ActionListParser
import ads2.ActionType
import adconfig.AdLayoutConfig
import adconfig.AdNetworkInfo
import adconfig.AdProviderInfo
import adconfig.AdTargetInfo
import adconfig.AdUnitInfo
import adconfig.AnalyticsService
import adlayout.AdLayoutParams
import adutil.AdUtils
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import app.ads3.AppAdProvider
import app.permission.AssetReader
import banner.BannerAdProvider
import app.plugin.util.StringDecoder.decode
import com.obrobex.admob.AdMobManager
import com.obrobex.admob.AdUnitParser
import crash.CrashHandler
import extra.ExtraAdConfig
import extra.ExtraAdProvider
import app.billing.IapManager
import app.ads.inmobi.InMobiInitializer
import ads.presenter.AdNetworkType
import ads.presenter.OrderBuilder
import nativead.NativeAdConfig
import network.NetworkUtils
import orderconfig.OrderConfigStore
import org.json.JSONArray
import org.json.JSONObject
import model.AdRequest2
import config.AdConfig2
import java.util.Random

/**
 * Central builder for ad request waterfalls.
 *
 * Assembles the list of [AdRequest2] instances from the configured providers
 * and an order list read from the stored order configuration.
 */
object AdRequestBuilder {
    // ------------------------------------------------------------------ //
    // Encoded constants.
    // ------------------------------------------------------------------ //

    val keyA   = decode("",                         "")
    val keyB  = decode("",                 "")
    val keyC = decode("",   "")
    val keyD = decode("",              "")
    val keyE    = decode("",                 "")
    val keyF   = decode("",     "")
    val keyG   = decode("",             "")
    val keyH      = decode("",                     "")
    val keyI        = decode("",                     "")
    val keyJ      = decode("",                     "")
    val keyK    = decode("", "")
    val keyL  = decode("", "")
    val keyM = decode("", "")
    val keyN   = decode("",       "")
    val keyO  = decode("",               "")
    val keyP = decode("", "")
    val keyQ  = decode("",               "")
    val accountId = decode("", "")

    val keyS        = decode("",                 "")
    val keyT         = decode("",                 "")
    val keyU         = decode("",                 "")
    val keyV        = decode("",                 "")
    val keyW        = decode("",                 "")
    val keyX = decode("",                     "")
    val keyY = decode("",                     "")

    val appId = decode("", "")

    // Unreferenced in this module.
    val keyCapA = decode("", ""); val keyCapB = decode("", ""); val keyCapC = decode("", "")
    val keyCapD = decode("", ""); val keyCapE = decode("", ""); val keyCapF = decode("", "")
    val keyCapG = decode("", ""); val keyCapH = decode("", "")
    val keyCapI = decode("", ""); val keyCapJ = decode("", "")
    val keyCapK = decode("", ""); val keyCapL = decode("", "")
    val keyCapM = decode("", ""); val keyCapN = decode("", "")
    val keyCapO = decode("", ""); val keyCapP = decode("", "")
    val keyCapQ = decode("", ""); val keyCapR = decode("", "")
    val keyCapS = decode("", ""); val keyCapT = decode("", "")
    val keyCapU = decode("", ""); val keyCapV = decode("", "")

    // Ad units of the app-open and native waterfalls, one set per region group.
    val biddingAppKey = decode("", ""); val mediationAppKey = decode("", "")
    val openMainDefault = decode("", ""); val openUnitDefault = decode("", ""); val openFallbackDefault = decode("", ""); val openMediationDefault = decode("", ""); val openBiddingDefault = decode("", ""); val openExtraDefault = decode("", "")
    val openMainSecondary = decode("", ""); val openUnitSecondary = decode("", ""); val openFallbackSecondary = decode("", ""); val openMediationSecondary = decode("", ""); val openBiddingSecondary = decode("", "")
    val openMainPrimary = decode("", ""); val openUnitPrimary = decode("", ""); val openFallbackPrimary = decode("", ""); val openMediationPrimary = decode("", ""); val openBiddingPrimary = decode("", "")
    val nativeMainDefault = decode("", ""); val nativeHighDefault = decode("", ""); val nativeMediumDefault = decode("", ""); val nativeLowDefault = decode("", ""); val nativeFallbackDefault = decode("", ""); val nativeMediationDefault = decode("", ""); val nativeBiddingDefault = decode("", ""); val nativeExtraDefault = decode("", "")
    val nativeMainSecondary = decode("", ""); val nativeHighSecondary = decode("", ""); val nativeMediumSecondary = decode("", ""); val nativeLowSecondary = decode("", ""); val nativeFallbackSecondary = decode("", ""); val nativeMediationSecondary = decode("", ""); val nativeBiddingSecondary = decode("", "")
    val nativeMainPrimary = decode("", ""); val nativeHighPrimary = decode("", ""); val nativeMediumPrimary = decode("", ""); val nativeLowPrimary = decode("", ""); val nativeFallbackPrimary = decode("", ""); val nativeMediationPrimary = decode("", ""); val nativeBiddingPrimary = decode("", "")

    init {
        NetworkUtils.enabled = true
    }

    // ------------------------------------------------------------------ //
    //  Interstitial waterfall builder
    // ------------------------------------------------------------------ //

    fun buildAdRequests(
        host: Activity,
        csp: CrashHandler,
        admobCfg: AdUnitInfo?,
        primary: AdProviderInfo,
        secondary: AdTargetInfo?,
        inmobiCfg: AdConfig2,
        tertiary: ExtraAdProvider
    ): ArrayList<AdRequest2> {
        val layouts = AdLayoutParams()
        val toggleList = ArrayList<AdRequest2>()
        decode("", "")
        decode("", "")

        val wkPrimary = decode("", "")
        if (!TextUtils.isEmpty(primary.url as String?)) {
            val cfg = AdConfig2(primary.url as String)
            cfg.extras.putString(decode("", ""), csp.accountKey as String?)
            toggleList.add(AdRequest2(ActionType.interstitialAdapterName, wkPrimary, cfg))
        }

        (inmobiCfg.data as String?)?.let { url ->
            if (url.isNotEmpty()) {
                val inmobiAccount = inmobiCfg.id as String?
                if (inmobiAccount != null && inmobiAccount.isNotEmpty()) {
                    val cfg = AdConfig2(url)
                    cfg.extras.putString("account_id", inmobiAccount)
                    toggleList.add(AdRequest2(InMobiInitializer.interstitialAdapterName, "r", cfg))
                }
            }
        }
        (tertiary.url as String?)?.let { url ->
            if (url.isNotEmpty()) {
                val cfg = AdConfig2(tertiary.url as String)
                cfg.extras.putString("app_id", tertiary.appId)
                toggleList.add(AdRequest2(AppAdProvider.interstitialAdapterName, "r", cfg))
            }
        }
        val wkInterstitial = decode("", "")
        if (admobCfg != null && !TextUtils.isEmpty(admobCfg.url as String?)) {
            val cfg = AdConfig2(admobCfg.url as String)
            cfg.extras.putString(decode("", ""), csp.accountKey as String?)
            toggleList.add(AdRequest2(AdMobManager.interstitialClassName, wkInterstitial, cfg))
        }

        val wkRewardedSeed = decode("", "")
        if (secondary != null && !TextUtils.isEmpty(secondary.url as String?)) {
            toggleList.add(AdRequest2(AdNetworkType.interstitialAdapterName, wkRewardedSeed, AdConfig2(secondary.url as String)))
        }

        val wkRemoteConfig = csp.accountKey as String?
        val orderConfig = OrderConfigStore.loadConfig(host)

        val remoteToggle: String? = run select@{
            var re = ""
            if (orderConfig != "") {
                try {
                    val jSONObj = JSONObject(orderConfig)
                    re = if (wkRemoteConfig == null || wkRemoteConfig == "" || !jSONObj.has(wkRemoteConfig)) {
                        decode("", "")
                    } else {
                        wkRemoteConfig
                    }

                    if (jSONObj.has(re)) {
                        val d = jSONObj.getString(re)
                        val list = JSONArray(d)

                        val rawJA = JSONArray()
                        for (i in 0 until list.length()) {
                            var item = ""
                            try {
                                item = list.getString(i)
                                // An entry "name:percent" is kept with that percent chance.
                                if (item.contains(decode("", ""))) {
                                    val split= TextUtils.split(item,decode("", ""))
                                    val rate=Integer.parseInt(split[1].trim())
                                    val iRandom: Int = Random().nextInt(100) + 1
                                    if (iRandom <= rate) {
                                        rawJA.put(split[0].trim())
                                    }
                                } else {
                                    if(AssetReader.isAllowed(host,re ,item))  {
                                        rawJA.put(item)
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        return@select rawJA.toString()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            if(!TextUtils.isEmpty(null)){
                null
            }else{
                val json = JSONArray()

                try {
                    val iso2= host.resources.configuration.locale.language
                    if(iso2.equals(decode("", ""))){
                        json.put(decode("", ""))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                json.put(decode("", ""))

                json.put(decode("", ""))

                json.put(decode("", ""))

                json.put(decode("", ""))
                json.put(decode("", ""))

                return@select json.toString()
            }
        }
        OrderBuilder.populate(toggleList, remoteToggle, null)
        AdUnitParser.parseAdUnits(
            toggleList,
            remoteToggle,
            layouts,
            decode("", ""),
            csp
        )
        ActionListParser.parseActions(host, toggleList, remoteToggle, layouts, csp)
        AccountOrderHelper.addOrder(toggleList, remoteToggle, accountId, null)
        IapManager.parseProductIds(toggleList, remoteToggle, appId,layouts)


        if (TextUtils.isEmpty("")) {
            if (AdUtils.isRestricted(host)) {
                toggleList.clear()
            }
            MiscHelpers.applySecondaryRules(remoteToggle, toggleList)
        } else {
            MiscHelpers.applySecondaryRules(NetworkUtils.normalize(remoteToggle), toggleList)
        }
        return toggleList
    }

    // ------------------------------------------------------------------ //
    //  Waterfall builder with a layout id
    // ------------------------------------------------------------------ //

    fun buildAdRequestsWithLayout(
        host: Activity,
        csp: CrashHandler,
        supplyChain: AdUtils,
        stageInner: AnalyticsService,
        stageMid: AnalyticsService,
        stageOuter: AnalyticsService,
        primary: AdLayoutConfig,
        secondary: AdNetworkInfo,
        tertiary: NativeAdConfig,
        supplierMapping: ExtraAdConfig
    ): ArrayList<AdRequest2> {
        val layouts = AdLayoutParams()
        layouts.layoutId = 2131558436
        val toggleList = ArrayList<AdRequest2>()

        val typeA = decode("", "")
        val typeB = decode("", "")
        val wkInterstitial = decode("", "")

        MiscHelpers.addCampaignEvent(toggleList, stageInner,typeA, layouts)
        MiscHelpers.addCampaignEvent(toggleList, stageMid,typeB, layouts)
        if (!TextUtils.isEmpty(primary.url as String?)) {
            val cfg = AdConfig2(primary.url as String)
            if (layouts.layoutId != 0) {
                cfg.extras.putInt(decode("", ""), layouts.layoutId)
            }
            cfg.extras.putBoolean(decode("", ""), false)
            cfg.extras.putInt(decode("", ""),  1)
            toggleList.add(AdRequest2(ActionType.nativeAdapterName, wkInterstitial, cfg))
        }

        (tertiary.url as String?)?.let { url ->
            if (url.isNotEmpty()) {
                val tertiaryAccount = tertiary.accountId as String?
                if (tertiaryAccount != null && tertiaryAccount.isNotEmpty()) {
                    val cfg = AdConfig2(url)
                    cfg.extras.putString("account_id", tertiaryAccount)
                    if (layouts.layoutId != 0) {
                        cfg.extras.putInt("layout_id", layouts.layoutId)
                    }
                    toggleList.add(AdRequest2(InMobiInitializer.nativeAdapterName, "r", cfg))
                }
            }
        }
        (supplierMapping.url as String?)?.let { url ->
            if (url.isNotEmpty()) {
                val cfg = AdConfig2(supplierMapping.url as String)
                cfg.extras.putString("app_id", supplierMapping.appId)
                if (layouts.layoutId != 0) {
                    cfg.extras.putInt("layout_id", layouts.layoutId)
                }
                toggleList.add(AdRequest2(AppAdProvider.nativeAdapterName, "r", cfg))
            }
        }

        MiscHelpers.addCampaignEvent(toggleList, stageOuter, decode("", ""), layouts)
        AdUtils.addTasks(toggleList, secondary, layouts, decode("", ""))


        var wkRemoteConfig = csp.accountKey as String?
        val orderConfig = OrderConfigStore.loadConfig(host)

        val remoteToggle: String? = run select@{
            var re = ""
            if (orderConfig != "") {
                try {
                    val jSONObj = JSONObject(orderConfig)
                    if (wkRemoteConfig == null || wkRemoteConfig?.equals("") == true || !jSONObj.has(wkRemoteConfig)) {
                        re=decode("", "")
                        wkRemoteConfig=re
                    } else if (wkRemoteConfig != "") {
                        re = wkRemoteConfig
                    }


                    if (jSONObj.has(re)) {
                        val d = jSONObj.getString(re)
                        val list = JSONArray(d)

                        val rawJA = JSONArray()
                        for (i in 0 until list.length()) {
                            var item = ""
                            try {
                                item = list.getString(i)
                                // An entry "name:percent" is kept with that percent chance.
                                if (item.contains(decode("", ""))) {
                                    val split= TextUtils.split(item,decode("", ""))
                                    val rate=Integer.parseInt(split[1].trim())
                                    val iRandom: Int = Random().nextInt(100) + 1
                                    if (iRandom <= rate) {
                                        rawJA.put(split[0].trim())
                                    }
                                } else {
                                    if(AssetReader.isAllowed(host,re ,item))  {
                                        rawJA.put(item)
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }

                        return@select rawJA.toString()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            if(!TextUtils.isEmpty(null)){
                null
            }else{
                val json = JSONArray()
                json.put(decode("", ""))

                json.put(decode("", ""))
                try {
                    val iso2=host.resources.configuration.locale.language
                    if(iso2.equals(decode("", ""))){
                        json.put(decode("", ""))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                json.put(decode("", ""))
                json.put(decode("", ""))
                json.put(decode("", ""))

                json.put(decode("", ""))

                return@select json.toString()
            }
        }
        OrderBuilder.populate(toggleList, remoteToggle, layouts)
        AdUnitParser.parseAdUnits(toggleList, remoteToggle, layouts, decode("", ""),null)
        ActionListParser.parseActions(host, toggleList, remoteToggle, layouts, null)
        AccountOrderHelper.addOrder(toggleList, remoteToggle, accountId, layouts)
        IapManager.parseProductIds(toggleList, remoteToggle, appId,layouts)

        val ads=AdConfig2("")
        if (layouts.layoutId != 0) {
            ads.extras.putInt(decode("", ""), layouts.layoutId)
        }


        toggleList.add(AdRequest2(BannerAdProvider.adapterName, decode("", ""), ads))


        if (TextUtils.isEmpty("")) {
            if (AdUtils.isRestricted(host)) {
                toggleList.clear()
            }
            MiscHelpers.applyTertiaryRules(remoteToggle, toggleList)
        } else {
            MiscHelpers.applyTertiaryRules(NetworkUtils.normalize(remoteToggle), toggleList)
        }
        return toggleList
    }
}
