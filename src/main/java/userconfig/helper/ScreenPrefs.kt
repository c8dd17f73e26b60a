/*
 * A PrefStore under a decoded name that exposes one boolean, false by default, through the flag
 * property.
 */
package userconfig.helper

import app.plugin.util.StringDecoder
import app.store.sync.PrefStore

object ScreenPrefs : PrefStore() {

    override val dataStoreName: String
        get() = StringDecoder.decode("P3AaclJ0ZQ==", "5M7lq8JZ")

    var flag: Boolean by booleanKey(StringDecoder.decode("JXMaaFJk", "59Hr1h0j"), false)
}
