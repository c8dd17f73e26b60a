package app.referrer

import app.plugin.util.StringDecoder
import install.InstallResult

class ReferrerResultHandler(val type: Int) : (Any?) -> Any? {
  override fun invoke(value: Any?): Any? = when (type) {
    0 -> {
      DeviceReferrer.params[StringDecoder.decode("", "")] = value as String
      Unit
    }
    else -> (value as InstallResult).referrer
  }
}
