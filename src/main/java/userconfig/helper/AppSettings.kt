package userconfig.helper

import androidx.datastore.preferences.core.booleanPreferencesKey
import app.store.sync.PrefStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotpref.store.BooleanPreference
import kotpref.store.FloatPreference
import kotpref.store.IntPreference
import kotpref.store.LongPreference
import kotpref.store.StringPreference
import kotlin.reflect.KProperty

/**
 * The app's settings and counters, kept in the "app_settings" DataStore file.
 */
object AppSettings : PrefStore() {

    override val dataStoreName = "app_settings"

    var guideShown: Boolean by BooleanPreference("guide_shown", false, true)
    var notificationRequested: Boolean by BooleanPreference("notification_requested", false, true)
    var showHints: Boolean by BooleanPreference("show_hints", false, false)
    @set:JvmName("setRecordHintShown")
    var isShowHints: Boolean by BooleanPreference("record_hint_shown", false, false)
    var multiSelectionGuideShown: Boolean by BooleanPreference("multi_selection_guide_shown", false, false)
    var ctsProfile: Boolean by BooleanPreference("cts_profile", false, false)
    var launchCount: Int by IntPreference("launch_count", 0)
    var installVersion: String by StringPreference("install_version", "")
    var isPro: Boolean by BooleanPreference("is_pro", false, false)
    var keepScreenOn: Boolean by BooleanPreference("keep_screen_on", false, false)
    var antiEnabled: Boolean by BooleanPreference("anti_detection", false, true)
    var debugLogging: Boolean by BooleanPreference("debug_logging", false, false)
    var colorScheme: Int by IntPreference("color_scheme", 0)
    var clickedOnReminder: Boolean by BooleanPreference("clicked_on_reminder", false, false)
    var animations: Boolean by BooleanPreference("animations", false, false)
    var isAutoBackup: Boolean by BooleanPreference("auto_backup", false, false)
    var sortOrder: Int by IntPreference("sort_order", 0)
    var vibrateOnTap: Boolean by BooleanPreference("vibrate_on_tap", false, false)
    var lastSyncTime: Long by LongPreference("too_many_tip_time", 0L, false)
    var cacheTimeoutMillis: Long by LongPreference("first_scenario_time", -1L, true)

    /** Scenario runs started; read as getMaxHistorySize() too. */
    @get:JvmName("maxHistorySizeValue")
    var maxHistorySize: Int by IntPreference("scenario_start_count", 0)

    /** Single-target runs started; read as getFontSizeCode() too. */
    @get:JvmName("fontSizeCodeValue")
    var fontSizeCode: Int by IntPreference("click_start_count", 0)

    var textScale: Float by FloatPreference("menu_scale")
    var uiScale: Float by FloatPreference("control_scale")
    var pointScale: Float by FloatPreference("point_scale")

    /** The target size factor; read as getLineSpacing() too. */
    @get:JvmName("lineSpacingValue")
    var lineSpacing: Float by FloatPreference("target_scale")

    var defaultMenuPosition: Int by IntPreference("default_menu_x", -1)
    var defaultMenuOffset: Int by IntPreference("default_menu_y", -1)
    var savedMenuPosition: Int by IntPreference("menu_x", -999)
    var savedMenuOffset: Int by IntPreference("menu_y", -999)
    var cardCorner: Int by IntPreference("status_bar_x", -1)
    var cardElevation: Int by IntPreference("status_bar_y", -1)

    private var loggedEventIds: String by StringPreference("logged_event_ids", "")
    private var autoHide: Boolean by BooleanPreference("auto_hide_menu", false, false)
    private const val AD_THEME_KEY = "ad_theme_enabled"

    /** Written by the sync dialog through this delegate and [propertyDelegates]. */
    @JvmField
    val syncEnabled = BooleanPreference("sync_enabled", false, false)

    @JvmField
    val propertyDelegates: Array<KProperty<*>> = arrayOf(
        AppSettings::guideShown, AppSettings::notificationRequested, AppSettings::showHints,
        AppSettings::isShowHints, AppSettings::multiSelectionGuideShown, AppSettings::ctsProfile,
        AppSettings::launchCount, AppSettings::isAutoBackup,
    )

    fun uiScale(): Float = uiScale

    fun getLineSpacing(): Float = lineSpacing

    fun getMaxHistorySize(): Int = maxHistorySize

    fun getFontSizeCode(): Int = fontSizeCode

    fun currentLaunchCount(): Int = launchCount

    fun isCompactMode(): Boolean = antiEnabled

    fun autoHideEnabled(): Boolean = autoHide

    fun setSelectedLocale(ids: String) {
        loggedEventIds = ids
    }

    fun saveMenuPosition(x: Int, y: Int) {
        savedMenuPosition = x
        savedMenuOffset = y
    }

    fun getThemeOption(): Flow<Boolean> =
        dataStore.data.map { it[booleanPreferencesKey(AD_THEME_KEY)] ?: false }
}
