package userconfig.helper

import app.store.sync.PrefStore
import kotpref.store.BooleanPreference
import kotpref.store.IntPreference
import kotpref.store.StringSetPreference

/**
 * The switches of the debug screens, kept in the "clicker_settings" DataStore file.
 */
object ClickerSettings : PrefStore() {

    override val dataStoreName = "clicker_settings"

    var holdEnabled: Boolean by BooleanPreference("hold_enabled", false, false)
    var showTutorial: Boolean by BooleanPreference("show_tutorial", false, false)
    var excludedApps: Set<String> by StringSetPreference("excluded_apps")
    var hideOnLaunch: Boolean by BooleanPreference("hide_on_launch", false, false)
    var overlayPosition: Int by IntPreference("overlay_position", 0)
    var repeatCount: Int by IntPreference("repeat_count", 0)
    var debugEnabled: Boolean by BooleanPreference("debug_enabled", false, false)
    var loopEnabled: Boolean by BooleanPreference("loop_enabled", false, false)
    var clickDelayMs: Boolean by BooleanPreference("click_delay", false, false)
    var randomOffsetEnabled: Boolean by BooleanPreference("random_offset", false, false)
    var autoStartEnabled: Boolean by BooleanPreference("auto_start", false, false)
    var notificationsEnabled: Boolean by BooleanPreference("notifications", false, false)
    var doubleTapEnabled: Boolean by BooleanPreference("double_tap", false, false)
    var scrollEnabled: Boolean by BooleanPreference("scroll", false, false)
    var soundEnabled: Boolean by BooleanPreference("sound", false, false)
    var vibrationEnabled: Boolean by BooleanPreference("vibration", false, false)
    var clickDurationMs: Boolean by BooleanPreference("click_duration", false, false)
    var swipeEnabled: Boolean by BooleanPreference("swipe", false, false)
    var overlayEnabled: Boolean by BooleanPreference("overlay", false, false)
}
