package app.ads2

import adconfig.AdConfig

import model.AdRequest2
import config.AdConfig2
import adlayout.AdLayoutParams

import android.content.Context
import android.text.TextUtils
import accountorder.AccountOrderHelper
import ads.presenter.AdNetworkType
import ads.presenter.OrderBuilder
import rules.MediationHelper
import adutil.AdUtils
import app.action2.ActionListParser
import app.ads3.AppAdProvider
import com.obrobex.admob.AdMobManager
import com.obrobex.admob.AdUnitParser
import inventory.InAdTypes
import network.NetworkUtils
import orderconfig.OrderConfigStore
import app.ads.AdRequestBuilder
import app.ads.MiscHelpers
import app.billing.IapManager
import app.permission.AssetReader
import app.plugin.util.StringDecoder
import org.json.JSONArray
import org.json.JSONObject
import java.util.Random

object AdLoader2 {
    var isInterstitialLoading = false
    var isOpenAdShowing: Boolean = false
    var isRewardedLoading: Boolean = false

    @Suppress("UNCHECKED_CAST")
    @kotlin.jvm.JvmStatic
    fun loadAds(
        context: Context,
        adSink: AdConfig,
    ) {
        StringDecoder.decode("", "")
        val startAppId = AdRequestBuilder.accountId
        val inMobiConsent = AdRequestBuilder.placementId
        val layoutParams = AdLayoutParams()

        val requestList: ArrayList<AdRequest2> = ArrayList()
        val tag_b = StringDecoder.decode("", "")
        val b_unit = AdRequestBuilder.primaryAdmobUnitId
        if (!TextUtils.isEmpty(b_unit)) {
            val adConfig = AdConfig2(b_unit)
            val request = AdRequest2(
                AdMobManager.bannerClassName,
                tag_b,
                adConfig
            )
            requestList.add(request)
        }
        val tag_i = StringDecoder.decode("", "")
        val i_unit = AdRequestBuilder.secondaryAdmobUnitId
        if (!TextUtils.isEmpty(i_unit)) {
            val adConfig2 = AdConfig2(i_unit)
            val request2 = AdRequest2(
                AdMobManager.bannerClassName,
                tag_i,
                adConfig2
            )
            requestList.add(request2)
        }
        val tag_n = StringDecoder.decode("", "")
        val n_unit = AdRequestBuilder.nativeUnitId
        if (!TextUtils.isEmpty(n_unit)) {
            val nativeConfig = AdConfig2(n_unit)
            val nativeRequest = AdRequest2(
                MediationHelper.AD_MANAGER_BANNER,
                tag_n,
                nativeConfig
            )
            requestList.add(nativeRequest)
        }

        if (!(inMobiConsent.length == 0) && !(startAppId.length == 0)) {
            val adRequestInMobi = AdRequest2(
                InAdTypes.BANNER,
                "r",
                AdConfig2(inMobiConsent)
            )
            adRequestInMobi.config.extras.putString("account_id", startAppId)
            requestList.add(adRequestInMobi)
        }

        val startAppId2 = AdRequestBuilder.appId
        val startAppBannerId = AdRequestBuilder.appAdUnitId
        if (!(startAppBannerId == null || startAppBannerId.length == 0)) {
            val adRequestStartApp = AdRequest2(
                AppAdProvider.AD_TYPE_BANNER,
                "r",
                AdConfig2(startAppBannerId)
            )
            adRequestStartApp.config.extras.putString("app_id", startAppId2)
            requestList.add(adRequestStartApp)
        }
        val tag_j = StringDecoder.decode("", "")
        val j_unit = AdRequestBuilder.tertiaryAdmobUnitId
        if (!TextUtils.isEmpty(j_unit)) {
            val adConfig3 = AdConfig2(j_unit)
            val request = AdRequest2(
                AdMobManager.bannerClassName,
                tag_j,
                adConfig3
            )
            requestList.add(request)
        }
        val tag_h = StringDecoder.decode("", "")
        val h_unit = AdRequestBuilder.adNetworkUnitId
        if (!TextUtils.isEmpty(h_unit)) {
            val adConfig4 = AdConfig2(h_unit)
            val hRequest = AdRequest2(
                AdNetworkType.bannerAdapterClassName,
                tag_h,
                adConfig4
            )
            requestList.add(hRequest)
        }
        val string = OrderConfigStore.loadConfig(context)
        var strCata: String? = null
        if (string != "") {
            try {
                val json = JSONObject(string)
                val jsonKey = AdRequestBuilder.adConfigKey
                val key = if (jsonKey === null || jsonKey == "" || !json.has(jsonKey)) {
                    StringDecoder.decode("", "")
                } else {
                    jsonKey
                }
                if (json.has(key)) {
                    val jSONArray = JSONArray(json.getString(key))
                    val jSONArray2 = JSONArray()
                    for (i in 0 until jSONArray.length()) {
                        try {
                            val string2 = jSONArray.getString(i)
                            if (string2.contains(StringDecoder.decode("", ""))) {
                                // An entry with a percentage is kept only with that probability
                                val split = TextUtils.split(string2, StringDecoder.decode("", ""))
                                val i2 = split[1].trim { it <= ' ' }.toInt()
                                val j = (Random().nextInt(100) + 1).toLong()
                                if (j <= i2) {
                                    jSONArray2.put(split[0].trim { it <= ' ' })
                                }
                            } else if (AssetReader.isEnabledFor(context, key, string2)) {
                                jSONArray2.put(string2)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    strCata = jSONArray2.toString()
                }
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
        if (!TextUtils.isEmpty(strCata)) {
        } else {
            val jSONArray3 = JSONArray()
            jSONArray3.put(StringDecoder.decode("", ""))
            jSONArray3.put(StringDecoder.decode("", ""))
            try {
                if (context.getResources().getConfiguration().locale.language == StringDecoder.decode("", "")) {
                    jSONArray3.put(StringDecoder.decode("", ""))
                    jSONArray3.put(StringDecoder.decode("", ""))
                    jSONArray3.put(StringDecoder.decode("", ""))
                }
            } catch (e3: Exception) {
                e3.printStackTrace()
            }
            jSONArray3.put(StringDecoder.decode("", ""))
            jSONArray3.put(StringDecoder.decode("", ""))
            jSONArray3.put(StringDecoder.decode("", ""))
            jSONArray3.put(StringDecoder.decode("", ""))
            jSONArray3.put(StringDecoder.decode("", ""))
            jSONArray3.put(StringDecoder.decode("", ""))
            jSONArray3.put(StringDecoder.decode("", ""))
            strCata = jSONArray3.toString()
        }
        OrderBuilder.populate(requestList, strCata, null)
        AdUnitParser.parseAdUnits(
            requestList,
            strCata,
            layoutParams,
            StringDecoder.decode("", ""),
            null
        )
        ActionListParser.parseActions(context, requestList, strCata, layoutParams, null)
        AccountOrderHelper.addOrder(requestList, strCata, startAppId, null)
        IapManager.parseProductIds(requestList, strCata ?: "", startAppId2, layoutParams)
        val strOrder = ""
        if (TextUtils.isEmpty(strOrder)) {
            if (AdUtils.isRestricted(context)) {
                requestList.clear()
            }
            MiscHelpers.applyPrimaryRules(strCata, requestList as ArrayList<Any>)
        } else {
            MiscHelpers.applyPrimaryRules(NetworkUtils.toOrderList(strCata), requestList as ArrayList<Any>)
        }
        adSink.addAll(requestList)
    }

}
