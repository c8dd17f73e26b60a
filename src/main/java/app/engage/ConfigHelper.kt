package app.engage

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import app.locale.LocaleUtils
import remote.AdUtils

/**
 * The install's test group and the remote switches of the screens. The group is read once from
 * remote config ([REMOTE_GROUP_KEY], default [DEFAULT_GROUP]) and kept in preferences, so an install
 * stays in its group after later remote changes. Events carry the group and the device type.
 */
object ConfigHelper {
    private const val PREFS_NAME = "config_helper"
    private const val PREF_GROUP = "group"
    private const val REMOTE_GROUP_KEY = "user_group"
    private const val DEFAULT_GROUP = "a"

    /** Remote key of the "show the permission dialog again" switch, read with [PREF_CHECK_KEY] as default. */
    const val FLAG_PREF_KEY_NAME = "show_permission_dialog"
    const val PREF_CHECK_KEY = "true"

    /** The switch value that shows the dialog. */
    const val DEFAULT_VALUE = "true"

    /** Default of the remote switch the control target reads; the feature is on while it stays the default. */
    const val FLAG_KEY = "a"

    /** The group whose accessibility dialog shows the battery guide first. */
    const val BRAND_KEY_K = "k"

    /** The switch value read by the main screen, "" until read. */
    @JvmField
    var cachedValue = ""

    /** The install's group once read, else "". */
    private var group = ""

    /** The install's group (read on first use). */
    val groupName: String
        get() = getGroup(LocaleUtils.appContext)

    @JvmStatic
    fun getGroup(context: Context): String {
        if (group.isEmpty()) {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            val stored = prefs.getString(PREF_GROUP, null)
            group = if (stored.isNullOrEmpty()) {
                AdUtils.getString(REMOTE_GROUP_KEY, DEFAULT_GROUP).also {
                    prefs.edit().putString(PREF_GROUP, it).apply()
                }
            } else {
                stored
            }
        }
        return group
    }

    /** The group as events name it. */
    @JvmStatic
    fun getConfigName(context: Context): String = "group_" + getGroup(context)

    @JvmStatic
    fun getTypeSuffix(): String = "type_" + getGroup(LocaleUtils.appContext)

    /** "pad" on screens at least 600 dp wide on their short side, else "phone". */
    @JvmStatic
    fun getDeviceType(context: Context): String {
        val configuration: Configuration = context.resources.configuration
        return if (configuration.smallestScreenWidthDp >= 600) "pad" else "phone"
    }

    @JvmStatic
    fun getModelName(): String = Build.MODEL

    /** Gestures are dispatched by the accessibility service from Android 7. */
    @JvmStatic
    fun isSupportedDevice(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    /** Group h: the running bar's compact layout, without the reverse button. */
    @JvmStatic
    fun isTypeHEnabled(context: Context): Boolean = getGroup(context) == "h"

    /** Group i: the script list with selection boxes. */
    @JvmStatic
    fun isTypeIEnabled(context: Context): Boolean = getGroup(context) == "i"

    /** Group j: script rows with app icons. */
    @JvmStatic
    fun isTypeJEnabled(context: Context): Boolean = getGroup(context) == "j"

    /** Multi-selection of scripts (with its guide): groups i and j. */
    @JvmStatic
    fun isFlagEnabled(context: Context): Boolean = isTypeIEnabled(context) || isTypeJEnabled(context)

    /** The multi-mode settings dialog and recording: on unless remote config turns it off. */
    @JvmStatic
    fun isKnownModel(): Boolean = AdUtils.getString("multi_mode_enabled", "true") == "true"

    /** The duration dialog in place of the delay dialog: remote switch, off by default. */
    @JvmStatic
    fun loadAppFlags(context: Context): Boolean =
        AdUtils.getString("duration_dialog_enabled", "false") == "true"
}
