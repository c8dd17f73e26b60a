package app.permission

import android.content.Context
import android.content.SharedPreferences

/** The preferences where the permission screens remember what was asked and granted ("sp_permission_data", ...). */
class PermissionPrefs private constructor() {
    private var prefs: SharedPreferences? = null

    fun getPreferences(context: Context): SharedPreferences =
        prefs ?: context.applicationContext.getSharedPreferences("permission_sp", Context.MODE_PRIVATE)
            .also { prefs = it }

    companion object {
        private val shared by lazy { PermissionPrefs() }

        @JvmStatic
        fun getInstance(): PermissionPrefs = shared
    }
}
