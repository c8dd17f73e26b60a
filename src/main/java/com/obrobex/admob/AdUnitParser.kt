package com.obrobex.admob

import app.plugin.util.StringDecoder
import adlayout.AdLayoutParams
import network.NetworkUtils
import config.AdConfig2
import crash.CrashHandler
import android.os.Bundle
import android.text.TextUtils
import org.json.JSONArray
import org.json.JSONException
import model.AdRequest2

object AdUnitParser {
    @JvmStatic
    fun parseAdUnits(unitList:ArrayList<AdRequest2>, unit:String?,params:AdLayoutParams, adPrefPrefix:String, accountConfig:CrashHandler?){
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
                        config.extras.putInt(StringDecoder.decode("", ""),params.layoutId)
                    }
                    config.extras.putInt(StringDecoder.decode("", ""),1)
                    config.extras.putBoolean(StringDecoder.decode("", ""),false)
                    unitList.add(AdRequest2(AdMobManager.nativeClassName,adUnit, config))
                } else if (adUnit.startsWith(StringDecoder.decode("", ""))) {
                    val adKey = adUnit.substringAfter(StringDecoder.decode("", ""),"")
                    if (TextUtils.isEmpty(adKey)) {
                        continue
                    }
                    val config = AdConfig2(adKey)
                    if(params.layoutId!=0){
                        config.extras.putInt(StringDecoder.decode("", ""),params.layoutId)
                    }
                    config.extras.putInt(StringDecoder.decode("", ""),1)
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
                        config.extras.putString(StringDecoder.decode("", ""),accountConfig.accountKey)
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
                        config.extras.putInt(StringDecoder.decode("", ""),params.layoutId)
                    }
                    config.extras.putInt(StringDecoder.decode("", ""),1)
                    config.extras.putBoolean(StringDecoder.decode("", ""),false)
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
                        config.extras.putInt(StringDecoder.decode("",""),params.layoutId)
                    }
                    config.extras.putInt(StringDecoder.decode("",""),1)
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
                        config.extras.putString(StringDecoder.decode("",""),accountConfig.accountKey)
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
