package app.referrer

import app.plugin.util.StringDecoder
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.frag.settingv2.SettingFragV2
import event.EventFactory

class ReferrerCallback(val type: Int) : (Any?) -> Any? {
  override fun invoke(arg: Any?): Any? = when (type) {
    0 -> {
      DeviceReferrer.params[StringDecoder.decode("", "")] = arg as String
      Unit
    }
    1 -> EventFactory.create()
    2 -> {
      // The script tab's selection-bar click: nothing runs here.
      Unit
    }
    else -> {
      // Only touches the fragment's companion.
      SettingFragV2.Companion
      Unit
    }
  }
}
