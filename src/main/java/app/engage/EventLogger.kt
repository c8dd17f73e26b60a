package app.engage

import android.content.Context
import app.billing.IapManager
import app.config.LoginChecker
import app.plugin.util.StringDecoder
import userconfig.helper.AppSettings

object EventLogger {

  // Cờ bật/tắt cho sendDeviceInfo và sendParamOnceIfFlag
  var enabled = false

  fun join(vararg values: String): String {
    return if (values.isEmpty()) "" else values.joinToString(StringDecoder.decode("", ""))
  }

  private val loggedIdSet: HashSet<String?> by lazy {
    HashSet<String?>()
  }

  fun getLoggedIds(): HashSet<String?> = loggedIdSet

  fun sendParam(context: Context?, event: String?, param: String) {
    context?.let {
      IapManager.trackEvent(it, event, param)
    }
  }

  fun sendParamOnce(context: Context?, event: String?, param: String = "", idc: String? = event) {
    if (getLoggedIds().contains(idc)) {
      return
    }
    getLoggedIds().add(idc)
    AppSettings.setSelectedLocale(ja.s_2.t(ja.s_2.E(getLoggedIds()), StringDecoder.decode("", ""), null, null, null, 62))
    sendParam(context, event, param)
  }

  fun sendDeviceInfo(context: Context, info: String?) {
    if (!enabled) return

    val fullInfo = info + "&" + (if (LoginChecker.isLoggedIn(context)) StringDecoder.decode("", "") else StringDecoder.decode("", "")) + "&" + (if (sendOnceAllowed) StringDecoder.decode("", "") else StringDecoder.decode("", ""))

    sendParam(context, StringDecoder.decode("", ""), fullInfo)
  }

  fun sendParamIfEnabled(context: Context?, event: String?, param: String) {
    if (!sendOnceEnabled) {
      return
    }
    sendParam(context, event, param)
  }

  fun sendParamOnceIfEnabled(context: Context?, event: String?, param: String, idc: String) {
    if (sendOnceEnabled && !getLoggedIds().contains(idc)) {
      getLoggedIds().add(idc)
      AppSettings.setSelectedLocale(ja.s_2.t(ja.s_2.E(getLoggedIds()), StringDecoder.decode("", ""), null, null, null, 62))
      sendParam(context, event, param)
    }
  }

  fun sendParamOnceIfFlag(context: Context?, event: String?, param: String) {
    if (!enabled) return
    if (!getLoggedIds().contains(event)) {
      getLoggedIds().add(event)
      AppSettings.setSelectedLocale(ja.s_2.t(ja.s_2.E(getLoggedIds()), StringDecoder.decode("", ""), null, null, null, 62))
      sendParam(context, event, param)
    }
  }

  private val sendOnceEnabled: Boolean by lazy {
    sendOnceAllowed
  }

  private val sendOnceAllowed: Boolean by lazy {
    DeviceCheckFunction.invoke()
  }

}
