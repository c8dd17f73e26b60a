package app.engage

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import app.billing.IapManager
import app.config.LoginChecker
import app.plugin.util.StringDecoder
import userconfig.helper.AppSettings

object EventLogger {

  // Cờ bật/tắt cho sendDeviceInfo và sendParamOnceIfFlag
  var enabled = false

  @JvmStatic
  fun join(vararg values: String): String {
    return if (values.isEmpty()) "" else values.joinToString(StringDecoder.decode("", ""))
  }

  private val loggedIdSet: HashSet<String?> by lazy {
    HashSet<String?>()
  }

  fun getLoggedIds(): HashSet<String?> = loggedIdSet

  @JvmStatic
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
    AppSettings.setSelectedLocale(getLoggedIds().toList().joinToString(StringDecoder.decode("", "")))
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
      AppSettings.setSelectedLocale(getLoggedIds().toList().joinToString(StringDecoder.decode("", "")))
      sendParam(context, event, param)
    }
  }

  fun sendParamOnceIfFlag(context: Context?, event: String?, param: String) {
    if (!enabled) return
    if (!getLoggedIds().contains(event)) {
      getLoggedIds().add(event)
      AppSettings.setSelectedLocale(getLoggedIds().toList().joinToString(StringDecoder.decode("", "")))
      sendParam(context, event, param)
    }
  }

  // The names the callers use for the sends above.
  fun log(context: Context?, event: String?, param: String) = sendParam(context, event, param)
  @JvmStatic fun logEvent(context: Context?, event: String?, param: String = "") = sendParam(context, event, param)
  fun logEventParams(context: Context?, event: String?, param: String) = sendParam(context, event, param)
  fun logEventValue(context: Context?, event: String?, param: String) = sendParam(context, event, param)
  fun logClick(context: Context?, event: String?, param: String) = sendParam(context, event, param)
  fun sendFeedback(context: Context?, event: String?, param: String) = sendParam(context, event, param)
  fun logDetail(context: Context?, event: String?, param: String) = sendParamIfEnabled(context, event, param)
  fun logOnce(context: Context?, event: String?, param: String, idc: String?) = sendParamOnce(context, event, param, idc)
  fun logEventWithKey(context: Context?, event: String?, param: String, idc: String?) = sendParamOnce(context, event, param, idc)
  fun logFlow(context: Context?, event: String?) = sendParamOnce(context, event)
  fun logAction(context: Context?, event: String?) = sendParamOnce(context, event)
  fun sendParamOnceDefault(context: Context?, event: String?) = sendParamOnce(context, event)
  fun logWithType(context: Context?, event: String?, param: String, idc: String) = sendParamOnceIfEnabled(context, event, param, idc)
  fun sendParamWithExtra(context: Context?, event: String?, param: String, idc: String) = sendParamOnceIfEnabled(context, event, param, idc)

  /** Hands [event] with [params] to Analytics; [verbose] also writes it to the log. */
  @JvmStatic
  fun logEvent(context: Context, event: String?, params: Bundle?, verbose: Boolean) {
    if (event.isNullOrEmpty()) return
    FirebaseAnalytics.getInstance(context).logEvent(event, params)
    if (verbose) Log.d("EventLogger", "$event $params")
  }

  private val sendOnceEnabled: Boolean by lazy {
    sendOnceAllowed
  }

  private val sendOnceAllowed: Boolean by lazy {
    DeviceCheckFunction.invoke()
  }

}
