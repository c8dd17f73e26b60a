package userconfig.helper

import app.plugin.util.StringDecoder
import factory.LazyHolder
import app.store.sync.PrefStore
import prefstore.PreferenceStore

object ScreenPrefs : PrefStore(0) {

    /**
     * Preferences are backed by a store built from a lazily held source.
     */
    override val store = PreferenceStore(LazyHolder(1))

    /**
     * Boolean preference with a default of false.
     */
    val flag by boolPref(StringDecoder.decode("JXMaaFJk", "59Hr1h0j"), false)

    override val preferenceKey: String
        get() = StringDecoder.decode("P3AaclJ0ZQ==", "5M7lq8JZ")
}
