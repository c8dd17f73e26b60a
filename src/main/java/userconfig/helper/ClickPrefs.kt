package userconfig.helper

import app.settings.ConfigSetting
import app.store.sync.PrefStore
import kotlinx.coroutines.launch

/**
 * The saved default timing (the settings tab's [ConfigSetting], stored as its JSON form) and the
 * parsed copy the app keeps in memory.
 */
object ClickPrefs : PrefStore() {

    override val dataStoreName = "click_prefs"

    private const val SETTINGS_KEY = "config_setting"

    /** The parsed settings; null until read or saved. */
    var cachedSetting: ConfigSetting? = null

    val defaultSetting: ConfigSetting
        get() = ConfigSetting()

    /** The stored JSON form of the settings, or null when none was saved. */
    fun getCachedName(): String? = readValue("", SETTINGS_KEY).ifEmpty { null }

    fun getSavedConfig(): String? = getCachedName()

    /** Stores [json] in the background. */
    fun saveSettings(json: String) {
        scope.launch { saveStringData(SETTINGS_KEY, json) }
    }
}
