package app.action

import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteOpenHelper
import app.database.DatabaseConfig
import app.permission.PermissionManager
import app.permission.PermissionPrefs
import autoclicker.clicker.clickerapp.autoclickerforgames.ui.permission.NecessaryPermissionsActivity
import java.io.File

/**
 * Cases of DispatchTask's merged switch that nothing in the app calls: kind 0 re-attaches another
 * version's PermissionManager (permissionResult, permissionRequest, callback, attach; this version's
 * PermissionManager has none of them) to NecessaryPermissionsActivity, and kind 9 is the SQLite
 * open-helper factory of the copied framework SQLite internals (app/database, out of the build; the
 * real androidx.sqlite is used). The app uses kinds 1, 2 and 6. Kept here, out of DispatchTask, as
 * they were.
 */
object DispatchTaskInternals {
    fun invoke(target: Any?, id: Int): Any? {
        when (id) {
            0 -> {
                val permissionManager: PermissionManager = PermissionManager.getInstance()
                // Both values are cleared before attach so the new activity does not receive a
                // result or request left over from an earlier one.
                permissionManager.permissionResult.setValue(null)
                permissionManager.permissionRequest.setValue(null)
                val onPermissionCallback = permissionManager.callback
                val necessaryPermissionsActivity: NecessaryPermissionsActivity =
                    target as NecessaryPermissionsActivity
                // The existing callback is read first and then re-attached with the new activity,
                // so the activity changes but the callback is kept.
                permissionManager.attach(necessaryPermissionsActivity, onPermissionCallback)
                val permissionPrefs: PermissionPrefs = PermissionPrefs.getInstance()
                try {
                    val edit: SharedPreferences.Editor =
                        permissionPrefs.getPreferences(necessaryPermissionsActivity).edit()
                    val editPutBoolean: SharedPreferences.Editor =
                        edit.putBoolean("has_apply_auto_permission", true)
                    // commit() writes synchronously and returns a boolean, which is ignored here;
                    // a failure to write is only printed and the branch still returns Unit.
                    editPutBoolean.commit()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                return Unit
            }
            9 -> {
                val sQLiteOpenHelper: SQLiteOpenHelper
                val databaseConfig: DatabaseConfig = target as DatabaseConfig
                // The no-backup directory is used only when a name is set; a null name always
                // takes the else branch and passes null on to OpenHelper.
                if (databaseConfig.name != null && databaseConfig.useNoBackupDir) {
                    val noBackupFilesDir: File = databaseConfig.context.noBackupFilesDir
                    val name: String? = databaseConfig.name
                    // The absolute path places the database file inside noBackupFilesDir rather
                    // than the default databases directory.
                    val absolutePath: String = File(noBackupFilesDir, name).absolutePath
                    val cursorFactory: DatabaseConfig.CursorFactory =
                        DatabaseConfig.CursorFactory()
                    val errorHandler = databaseConfig.errorHandler
                    val debug: Boolean = databaseConfig.debug
                    val context2: Context = databaseConfig.context
                    sQLiteOpenHelper = DatabaseConfig.OpenHelper(
                        context2,
                        absolutePath,
                        cursorFactory,
                        errorHandler,
                        debug
                    )
                } else {
                    // This branch receives the bare name, so the helper resolves it against its
                    // own default location.
                    val cursorFactory2: DatabaseConfig.CursorFactory =
                        DatabaseConfig.CursorFactory()
                    val name2: String? = databaseConfig.name
                    val debug2: Boolean = databaseConfig.debug
                    val context3: Context = databaseConfig.context
                    val errorHandler2 = databaseConfig.errorHandler
                    sQLiteOpenHelper = DatabaseConfig.OpenHelper(
                        context3,
                        name2,
                        cursorFactory2,
                        errorHandler2,
                        debug2
                    )
                }
                // The WAL setting is applied before the helper is returned, so every caller gets
                // it whichever branch built the helper.
                sQLiteOpenHelper.setWriteAheadLoggingEnabled(databaseConfig.writeAheadLogging)
                return sQLiteOpenHelper
            }
        }
        return null
    }
}
