package com.obrobex.admob

import B9.StringDecoder
import E9.AdLayoutParams
import G2.NetworkUtils
import O2.AdConfig2
import Y3.AccountConfig
import android.os.Bundle
import android.text.TextUtils
import org.json.JSONArray
import org.json.JSONException
import t9.AdRequest2

object AdUnitParser {
    @JvmStatic
    fun parseAdUnits(unitList:ArrayList<AdRequest2>, unit:String,params:AdLayoutParams, adPrefPrefix:String, accountConfig:AccountConfig?){
        try {
            val array = JSONArray(unit)
            for (j in 0 until array.length()) {
                val adUnit = array.getString(j)
                if (!adUnit.contains(adPrefPrefix.substringAfter(StringDecoder.decode("", ""),""))) {
                    continue
                }
                if (adUnit.startsWith(StringDecoder.decode("", ""))) {
                    val adKey = adUnit.substringAfter(StringDecoder.decode("", ""),"")
                    if (TextUtils.isEmpty(adKey)) {
                        continue
                    }
                    val config = AdConfig2(adKey)
                    if(params.layoutId!=0){
                        (config.bundle as Bundle).putInt(StringDecoder.decode("", ""),params.layoutId)
                    }
                    (config.bundle as Bundle).putInt(StringDecoder.decode("", ""),1)
                    (config.bundle as Bundle).putBoolean(StringDecoder.decode("", ""),false)
                    unitList.add(AdRequest2(AdMobManager.nativeClassName,adUnit, config))
                } else if (adUnit.startsWith(StringDecoder.decode("", ""))) {
                    val adKey = adUnit.substringAfter(StringDecoder.decode("", ""),"")
                    if (TextUtils.isEmpty(adKey)) {
                        continue
                    }
                    val config = AdConfig2(adKey)
                    if(params.layoutId!=0){
                        (config.bundle as Bundle).putInt(StringDecoder.decode("", ""),params.layoutId)
                    }
                    (config.bundle as Bundle).putInt(StringDecoder.decode("", ""),1)
                    unitList.add(AdRequest2(AdMobManager.rewardedClassName,adUnit, config))

                } else if (adUnit.startsWith(StringDecoder.decode("", ""))) {
                    val adKey = adUnit.substringAfter(StringDecoder.decode("", ""),"")
                    if (TextUtils.isEmpty(adKey)) {
                        continue
                    }
                    val config = AdConfig2(adKey)
                    unitList.add(AdRequest2(AdMobManager.bannerClassName,adUnit, config))

                } else if (adUnit.startsWith(StringDecoder.decode("", ""))) {
                    val adKey = adUnit.substringAfter(StringDecoder.decode("", ""),"")
                    if (TextUtils.isEmpty(adKey)) {
                        continue
                    }
                    val config = AdConfig2(adKey)
                    if(accountConfig!=null){
                        (config.bundle as Bundle).putString(StringDecoder.decode("", ""),accountConfig.accountId as String?)
                    }
                    unitList.add(AdRequest2(AdMobManager.interstitialClassName,adUnit, config))
                } else if (adUnit.startsWith(StringDecoder.decode("", ""))) {
                    val adKey = adUnit.substringAfter(StringDecoder.decode("", ""),"")
                    if (TextUtils.isEmpty(adKey)) {
                        continue
                    }
                    val config = AdConfig2(adKey)
                    unitList.add(AdRequest2(AdMobManager.splashClassName,adUnit, config))

                } else if (adUnit.startsWith(StringDecoder.decode("", ""))) {
                    val adKey = adUnit.substringAfter(StringDecoder.decode("", ""),"")
                    if (TextUtils.isEmpty(adKey)) {
                        continue
                    }
                    val config = AdConfig2(adKey)
                    unitList.add(AdRequest2(AdMobManager.openAdClassName,adUnit, config))
                }
                else if (adUnit.startsWith(StringDecoder.decode("", ""))) {
                    val adKey = adUnit.substringAfter(StringDecoder.decode("", ""),"")
                    val key = NetworkUtils.convert(adKey)
                    if (TextUtils.isEmpty(key)) {
                        continue
                    }
                    val config = AdConfig2(key)
                    if(params.layoutId!=0){
                        (config.bundle as Bundle).putInt(StringDecoder.decode("", ""),params.layoutId)
                    }
                    (config.bundle as Bundle).putInt(StringDecoder.decode("", ""),1)
                    (config.bundle as Bundle).putBoolean(StringDecoder.decode("", ""),false)
                    unitList.add(AdRequest2(AdMobManager.nativeClassName,adUnit, config))
                }
                else if (adUnit.startsWith(StringDecoder.decode("", ""))) {
                    val adKey = adUnit.substringAfter(StringDecoder.decode("", ""),"")
                    val key = NetworkUtils.convert(adKey)
                    if (TextUtils.isEmpty(key)) {
                        continue
                    }
                    val config = AdConfig2(key)
                    if(params.layoutId!=0){
                        (config.bundle as Bundle).putInt(StringDecoder.decode("",""),params.layoutId)
                    }
                    (config.bundle as Bundle).putInt(StringDecoder.decode("",""),1)
                    unitList.add(AdRequest2(AdMobManager.rewardedClassName,adUnit, config))
                } else if (adUnit.startsWith(StringDecoder.decode("",""))) {
                    val adKey = adUnit.substringAfter(StringDecoder.decode("",""),"")
                    val key = NetworkUtils.convert(adKey)
                    if (TextUtils.isEmpty(key)) {
                        continue
                    }
                    val config = AdConfig2(key)
                    unitList.add(AdRequest2(AdMobManager.bannerClassName,adUnit, config))
                } else if (adUnit.startsWith(StringDecoder.decode("",""))) {
                    val adKey = adUnit.substringAfter(StringDecoder.decode("",""),"")
                    val key = NetworkUtils.convert(adKey)
                    if (TextUtils.isEmpty(key)) {
                        continue
                    }
                    val config = AdConfig2(key)
                    if(accountConfig!=null){
                        (config.bundle as Bundle).putString(StringDecoder.decode("",""),accountConfig.accountId as String?)
                    }
                    unitList.add(AdRequest2(AdMobManager.interstitialClassName,adUnit, config))
                }
                else if (adUnit.startsWith(StringDecoder.decode("",""))) {
                    val adKey = adUnit.substringAfter(StringDecoder.decode("",""),"")
                    val key = NetworkUtils.convert(adKey)
                    if (TextUtils.isEmpty(key)) {
                        continue
                    }
                    val config = AdConfig2(key)
                    unitList.add(AdRequest2(AdMobManager.splashClassName,adUnit, config))
                }
                else if (adUnit.startsWith(StringDecoder.decode("",""))) {
                    val adKey = adUnit.substringAfter(StringDecoder.decode("",""),"")
                    val key = NetworkUtils.convert(adKey)
                    if (TextUtils.isEmpty(key)) {
                        continue
                    }
                    val config = AdConfig2(key)
                    unitList.add(AdRequest2(AdMobManager.openAdClassName,adUnit, config))
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
