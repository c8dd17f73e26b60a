package userconfig.helper

import android.content.Context
import app.codec.encodeStats
import app.settings.ConfigSetting

/**
 * The settings in use: the one [ClickPrefs] keeps in memory, and [sanitize], which makes edited
 * settings the ones in use and saves them.
 */
object ConfigSanitizer {

    var activeConfig: ConfigSetting?
        @JvmName("activeConfigValue") get() = ClickPrefs.cachedSetting
        @JvmName("activeConfigAssign") set(value) {
            ClickPrefs.cachedSetting = value
        }

    var cachedConfig: ConfigSetting?
        get() = activeConfig
        set(value) {
            activeConfig = value
        }

    val defaultConfig: ConfigSetting
        @JvmName("defaultConfigValue") get() = ClickPrefs.defaultSetting

    fun getActiveConfig(): ConfigSetting? = activeConfig

    fun setActiveConfig(config: ConfigSetting?) {
        activeConfig = config
    }

    fun getDefaultConfig(): ConfigSetting = defaultConfig

    fun sanitize(context: Context, settings: ConfigSetting) {
        activeConfig = settings
        ClickPrefs.saveSettings(settings.encodeStats())
    }
}
