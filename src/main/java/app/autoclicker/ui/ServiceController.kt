package app.autoclicker.ui

import android.content.Context
import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.callbacks.ClickAction
import app.engage.ConfigHelper
import app.engage.EventLogger
import app.plugin.util.StringDecoder
import app.scenario.Scenario
import app.settings.ConfigSetting
import autoclicker.clicker.clickerapp.autoclickerforgames.service.AutoClickerService
import autoclicker.clicker.clickerapp.autoclickerforgames.service.NotificationHelper
import kotlinx.coroutines.flow.MutableStateFlow
import userconfig.helper.AppSettings
import userconfig.helper.ControlBarStateHolder
import userconfig.helper.UserConfigHelper

class ServiceController(val savedStateHandle: SavedStateHandle) : BaseViewModel() {

    val liveState = MutableLiveData<ConfigSetting>()
    val callback: ClickAction
    val enabledState: MutableStateFlow<Boolean>
    val selectedFlow: MutableStateFlow<Set<String>>
    var service: AutoClickerService.ServiceBinder? = null

    fun markOff() {
        enabledState.value = false
        savedStateHandle.set(enabledKey, false)
    }

    fun markOnAndNotify() {
        enabledState.value = true
        savedStateHandle.set(enabledKey, true)
        val ctx = getAppContext()
        val eventName = StringDecoder.decode("", "")
        val paramName = StringDecoder.decode("", "")
        val deviceType = ConfigHelper.getDeviceType(getAppContext())
        val paramValue = EventLogger.join(paramName, deviceType)
        val suffix = StringDecoder.decode("", "")
        EventLogger.sendParamOnce(ctx, eventName, paramValue, suffix)
        val ctx2 = getAppContext()
        val eventName2 = StringDecoder.decode("", "")
        val paramName2 = StringDecoder.decode("", "")
        val deviceType2 = ConfigHelper.getDeviceType(getAppContext())
        val paramValue2 = EventLogger.join(paramName2, deviceType2)
        EventLogger.sendParam(ctx2, eventName2, paramValue2)
    }

    fun startService(context: Context?, isDefault: Boolean, count: Int, scenario: Scenario?) {
        if (context != null) {
            if (service == null) {
                val appCtx = context.applicationContext
                try {
                    NotificationHelper.useDefault = isDefault
                    NotificationHelper.pendingCount = count
                    NotificationHelper.pendingScenario = scenario
                    val intent = Intent(appCtx, AutoClickerService::class.java)
                    intent.action = NotificationHelper.startAction
                    appCtx.startService(intent)
                } catch (e: Exception) {
                    val tag = StringDecoder.decode("", "")
                }
                AppSettings.maxHistorySize = AppSettings.maxHistorySize + 1
            } else {
                AppSettings.fontSizeCode = AppSettings.fontSizeCode + 1
                if (isDefault || scenario == null) {
                    service?.sendCommand(UserConfigHelper.instance.createScenario(count))
                } else {
                    service?.sendCommand(scenario)
                }
                if (service != null && AutoClickerService.isStarted) {
                    ControlBarStateHolder.refresh()
                }
            }
        }
    }

    init {
        callback = ClickAction(this, 4)
        val v = StringDecoder.decode("", "")
        val initialBool = savedStateHandle.get<Any?>(v) as Boolean? ?: false
        enabledState = MutableStateFlow(initialBool)
        val lib = StringDecoder.decode("", "")
        val initialSet = savedStateHandle.get<Any?>(lib) as Set<String>? ?: emptySet()
        selectedFlow = MutableStateFlow(initialSet)
    }

    companion object {
        val enabledKey: String = StringDecoder.decode("", "")
        val selectionKey: String = StringDecoder.decode("", "")
    }
}
