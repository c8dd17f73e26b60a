package app.ads

import accountorder.AccountOrderHelper
import app.action2.ActionListParser
import rules.MediationHelper
import adconfig.AdNetworkInfo
import adlayout.AdLayoutParams
import adutil.AdUtils
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import app.adsource.PriorityAdConfig
import app.adunits.NativeAdExtraUnit
import app.adunits.NativeAdFallbackUnit
import app.adunits.NativeAdUnit
import app.adunits.OpenAdExtraUnit
import app.adunits.OpenAdFallbackUnit
import app.adunits.OpenAdUnit
import app.ads3.AppAdProvider
import app.bidding.NativeBiddingConfig
import app.bidding.OpenBiddingConfig
import app.mediation.OpenMediationConfig
import app.nativemediation.NativeMediationConfig
import app.permission.AssetReader
import app.banner.BannerAdProvider
import app.plugin.util.StringDecoder.decode
import com.obrobex.admob.AdMobManager
import com.obrobex.admob.AdUnitParser
import crash.CrashHandler
import app.billing.IapManager
import inventory.InAdTypes
import ads.presenter.AdNetworkType
import ads.presenter.OrderBuilder
import network.NetworkUtils
import orderconfig.OrderConfigStore
import org.json.JSONArray
import org.json.JSONObject
import model.AdRequest2
import config.AdConfig2
import units.AdUnitConfig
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

    // Units and keys of the banner waterfall (app.ads2.AdLoader2).
    val placementId = decode("", ""); val appAdUnitId = decode("", ""); val adConfigKey = decode("", "")
    val primaryAdmobUnitId = decode("", ""); val secondaryAdmobUnitId = decode("", ""); val tertiaryAdmobUnitId = decode("", "")
    val nativeUnitId = decode("", ""); val adNetworkUnitId = decode("", "")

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
        NetworkUtils.extraLogEnabled = true
    }

    // ------------------------------------------------------------------ //
    //  Interstitial waterfall builder
    // ------------------------------------------------------------------ //

    @JvmStatic
    fun buildOpenAdRequests(
        host: Activity,
        priority: PriorityAdConfig,
        admobCfg: OpenAdUnit,
        primary: OpenAdFallbackUnit,
        secondary: OpenAdExtraUnit?,
        inmobiCfg: OpenMediationConfig,
        tertiary: OpenBiddingConfig
    ): ArrayList<AdRequest2> {
        val csp = CrashHandler()
        val layouts = AdLayoutParams()
        val toggleList = ArrayList<AdRequest2>()
        decode("", "")
        decode("", "")

        // The priority source is the first step: the Ad Manager app-open unit.
        if (!TextUtils.isEmpty(priority.unitId)) {
            toggleList.add(AdRequest2(MediationHelper.AD_MANAGER_APP_OPEN, decode("", ""), AdConfig2(priority.unitId)))
        }

        val wkPrimary = decode("", "")
        if (!TextUtils.isEmpty(primary.unitId)) {
            val cfg = AdConfig2(primary.unitId)
            cfg.extras.putString(decode("", ""), csp.accountKey as String?)
            toggleList.add(AdRequest2(MediationHelper.AD_MANAGER_INTERSTITIAL, wkPrimary, cfg))
        }

        (inmobiCfg.unitId as String?)?.let { url ->
            if (url.isNotEmpty()) {
                val inmobiAccount = inmobiCfg.appKey as String?
                if (inmobiAccount != null && inmobiAccount.isNotEmpty()) {
                    val cfg = AdConfig2(url)
                    cfg.extras.putString("account_id", inmobiAccount)
                    toggleList.add(AdRequest2(InAdTypes.INTERSTITIAL, "r", cfg))
                }
            }
        }
        (tertiary.unitId as String?)?.let { url ->
            if (url.isNotEmpty()) {
                val cfg = AdConfig2(tertiary.unitId as String)
                cfg.extras.putString("app_id", tertiary.appKey)
                toggleList.add(AdRequest2(AppAdProvider.AD_TYPE_APP_OPEN, "r", cfg))
            }
        }
        val wkInterstitial = decode("", "")
        if (admobCfg != null && !TextUtils.isEmpty(admobCfg.unitId as String?)) {
            val cfg = AdConfig2(admobCfg.unitId as String)
            cfg.extras.putString(decode("", ""), csp.accountKey as String?)
            toggleList.add(AdRequest2(AdMobManager.interstitialClassName, wkInterstitial, cfg))
        }

        val wkRewardedSeed = decode("", "")
        if (secondary != null && !TextUtils.isEmpty(secondary.unitId as String?)) {
            toggleList.add(AdRequest2(AdNetworkType.appOpenAdapterClassName, wkRewardedSeed, AdConfig2(secondary.unitId as String)))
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
        IapManager.parseProductIds(toggleList, remoteToggle ?: "", appId,layouts)


        if (TextUtils.isEmpty("")) {
            if (AdUtils.isRestricted(host)) {
                toggleList.clear()
            }
            MiscHelpers.applySecondaryRules(remoteToggle, anyList(toggleList))
        } else {
            MiscHelpers.applySecondaryRules(NetworkUtils.toOrderList(remoteToggle), anyList(toggleList))
        }
        return toggleList
    }

    // ------------------------------------------------------------------ //
    //  Waterfall builder with a layout id
    // ------------------------------------------------------------------ //

    @JvmStatic
    fun buildNativeAdRequests(
        host: Activity,
        priority: PriorityAdConfig,
        csp: CrashHandler,
        stageInner: NativeAdUnit,
        stageMid: NativeAdUnit,
        stageOuter: NativeAdUnit,
        primary: NativeAdFallbackUnit,
        secondary: NativeAdExtraUnit?,
        tertiary: NativeMediationConfig,
        supplierMapping: NativeBiddingConfig
    ): ArrayList<AdRequest2> {
        val layouts = AdLayoutParams()
        layouts.layoutId = 2131558436
        val toggleList = ArrayList<AdRequest2>()

        // The priority source is the first step: AdMob's native unit.
        if (!TextUtils.isEmpty(priority.unitId)) {
            val cfg = AdConfig2(priority.unitId)
            cfg.extras.putInt(decode("", ""), layouts.layoutId)
            toggleList.add(AdRequest2(AdMobManager.nativeClassName, decode("", ""), cfg))
        }

        val typeA = decode("", "")
        val typeB = decode("", "")
        val wkInterstitial = decode("", "")

        MiscHelpers.addCampaignEvent(anyList(toggleList), AdUnitConfig(stageInner.unitId),typeA, layouts)
        MiscHelpers.addCampaignEvent(anyList(toggleList), AdUnitConfig(stageMid.unitId),typeB, layouts)
        if (!TextUtils.isEmpty(primary.unitId)) {
            val cfg = AdConfig2(primary.unitId)
            if (layouts.layoutId != 0) {
                cfg.extras.putInt(decode("", ""), layouts.layoutId)
            }
            cfg.extras.putBoolean(decode("", ""), false)
            cfg.extras.putInt(decode("", ""),  1)
            toggleList.add(AdRequest2(MediationHelper.AD_MANAGER_NATIVE, wkInterstitial, cfg))
        }

        (tertiary.unitId as String?)?.let { url ->
            if (url.isNotEmpty()) {
                val tertiaryAccount = tertiary.appKey as String?
                if (tertiaryAccount != null && tertiaryAccount.isNotEmpty()) {
                    val cfg = AdConfig2(url)
                    cfg.extras.putString("account_id", tertiaryAccount)
                    if (layouts.layoutId != 0) {
                        cfg.extras.putInt("layout_id", layouts.layoutId)
                    }
                    toggleList.add(AdRequest2(InAdTypes.NATIVE, "r", cfg))
                }
            }
        }
        (supplierMapping.unitId as String?)?.let { url ->
            if (url.isNotEmpty()) {
                val cfg = AdConfig2(supplierMapping.unitId as String)
                cfg.extras.putString("app_id", supplierMapping.appKey)
                if (layouts.layoutId != 0) {
                    cfg.extras.putInt("layout_id", layouts.layoutId)
                }
                toggleList.add(AdRequest2(AppAdProvider.AD_TYPE_NATIVE, "r", cfg))
            }
        }

        MiscHelpers.addCampaignEvent(anyList(toggleList), AdUnitConfig(stageOuter.unitId), decode("", ""), layouts)
        if (secondary != null) {
            val extra = AdNetworkInfo()
            extra.url = secondary.unitId
            app.util2.AdUtils.addAdRequest(anyList(toggleList) as ArrayList<Any?>, extra, layouts, decode("", ""))
        }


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
        IapManager.parseProductIds(toggleList, remoteToggle ?: "", appId,layouts)

        val ads=AdConfig2("")
        if (layouts.layoutId != 0) {
            ads.extras.putInt(decode("", ""), layouts.layoutId)
        }


        toggleList.add(AdRequest2(BannerAdProvider.bannerClassName, decode("", ""), ads))


        if (TextUtils.isEmpty("")) {
            if (AdUtils.isRestricted(host)) {
                toggleList.clear()
            }
            MiscHelpers.applyTertiaryRules(remoteToggle, anyList(toggleList))
        } else {
            MiscHelpers.applyTertiaryRules(NetworkUtils.toOrderList(remoteToggle), anyList(toggleList))
        }
        return toggleList
    }

    /** The request list as the order rules take it (they keep any step kind in one list). */
    @Suppress("UNCHECKED_CAST")
    private fun anyList(list: ArrayList<AdRequest2>): ArrayList<Any> = list as ArrayList<Any>
}
