package app.referrer

import app.plugin.util.StringDecoder
import com.android.installreferrer.api.ReferrerDetails

class ReferrerResultHandler(val type: Int) : (Any?) -> Any? {
  override fun invoke(value: Any?): Any? = when (type) {
    0 -> {
      DeviceReferrer.params[StringDecoder.decode("", "")] = value as String
      Unit
    }
    else -> (value as ReferrerDetails).installReferrer
  }
}
