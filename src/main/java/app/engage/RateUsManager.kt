package app.engage

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.Window
import analytics.AnalyticsHolder
import dialogs.RateDialog
import rating.AccountConfig
import rating.Callback
import remote.AdUtils
import userconfig.helper.ScreenPrefs
import app.plugin.util.StringDecoder

object RateUsManager {
    var hasShownRateUs: Boolean = false
    private val ruleOn = StringDecoder.decode("", "")
    private val ruleOff = StringDecoder.decode("", "")

    private var rateUsEnabled = true
    private var rateRule: String = StringDecoder.decode("", "")
    private val countKeys = listOf(
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", "")
    )


    /**
     * 检查是否应该显示评分提示
     * @param from 来源索引，对应 countKeys 中的计数 key
     */
    fun shouldShowRateUs(context: Context?, step: Boolean, event: Boolean, from: Int): Boolean {
        if (context == null) return false
        rateUsEnabled = isRateUsEnabled()
        rateRule = loadRateRule(context)
        StringDecoder.decode("", "")
        val isHadShowRateUs =
            "isHadShowRateUs $hasShownRateUs,rateRule $rateRule, 是否启用邀评 $rateUsEnabled"
        if (ScreenPrefs.flag) {
            return false
        }
        if (!rateUsEnabled) {
            return false
        }
        if (hasShownRateUs) {
            return false
        }
        if (rateRule == ruleOff) {
            if (from == 3) {
                return false
            }
        }
        val countKey = countKeys[from] + "_" + rateRule
        val value = ScreenPrefs.getPref(0, countKey)
        var showCount = value
        if (step) {
            showCount = value + 1
        }
        if (event) {
            // 保存计数
            ScreenPrefs.putPref(countKey, showCount, true)
        }
        StringDecoder.decode("", "")
        val checkLog = "checkRateUs from = $from ,count = $showCount"

        return when (from) {
            0 -> {
                //展示时机：第1、4、6、8、10次
                showCount in listOf(1, 4, 6, 8, 10)
            }

            1, 2 -> {
                //展示时机：第1、5、10次
                showCount in listOf(1, 5, 10)
            }

            3, 4 -> {
                //展示时机：第2、4、6、8次
                showCount in listOf(2, 4, 6, 8)
            }

            else -> false
        }
    }

    /**
     * 加载评分策略规则
     */
    private fun loadRateRule(context: Context?): String {
        if (context == null) return ruleOn
        val i = AdUtils.getString(
            StringDecoder.decode("", ""),
            ruleOn
        )
        if (!TextUtils.isEmpty(i)) {
            return try {
                when (i) {
                    ruleOn -> ruleOn
                    else -> ruleOff
                }
            } catch (e: Exception) {
                ruleOn
            }
        }
        return ruleOn
    }

    /**
     * 加载邀评总开关规则
     */
    private fun isRateUsEnabled(): Boolean {
        val k = AdUtils.getString(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
        if (TextUtils.isEmpty(k)) {
            return true
        }
        try {
            val i = k == StringDecoder.decode("", "")
            return i
        } catch (_: Exception) {
            return false
        }
    }

    /**
     * 弹出邀评并上报展示事件
     */
    fun showRateUs(context: Context, from: String) {
        try {
            AccountConfig(context).show(context as Activity, object : Callback<Boolean?>() {})
            EventLogger.sendParam(
                context, StringDecoder.decode("", ""),
                from
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 上报邀评展示
     */
    fun logRateUsShown(from: Int) {
        AnalyticsHolder.AccountService.getInstance()
            .logEvent(StringDecoder.decode("", ""), from, countKeys[from])
    }

    /**
     * 显示评分对话框
     */
    fun showRateDialog(context: Context) {
        StringDecoder.decode("", "")

        val dialog = RateDialog(context, 0)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setMode(1)
        val listener = object : RateDialog.Listener {}
        dialog.show()
        dialog.listener = listener
    }

    /**
     * 检查是否满足邀评条件，满足时记录展示
     * @param from 来源索引，对应 countKeys 中的计数 key
     */
    fun maybeShowRateUs(from: Int, context: Context) {
        if (!shouldShowRateUs(context, step = true, event = true, from = from)) return
        // 记录展示了邀评
        logRateUsShown(from)
        hasShownRateUs = true
    }
}
