package app.plugin.util

import android.content.Context
import android.util.Log
import android.view.View
import android.view.WindowManager
import app.data.action.ClickConverters
import app.scenario.GestureRecord
import app.auth.SyncPreferences
import com.google.firebase.auth.FirebaseAuth
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale

/**
 * Stands where the app's string literals were hidden. Nothing is decoded here: every call gives
 * its text back as it is.
 */
object StringDecoder {

    @JvmStatic
    fun decode(text: String, key: String): String = text

    @JvmStatic
    fun d(text: String, key: String): String = text

    @JvmStatic
    fun m(text: String, key: String): String = text

    /**
     * Reads the strokes of an irregular swipe as an exported config carries them (the JSON the
     * database column holds); an empty text means the action has no path.
     */
    @JvmStatic
    fun toLinkedList(pathData: String): List<GestureRecord>? {
        if (pathData.isEmpty()) return null
        val records = ClickConverters.jsonToPathData(pathData) ?: return null
        return LinkedList(records)
    }

    /** Today as a yyyyMMdd number, the day stamp the usage records keep. */
    @JvmStatic
    fun currentDate(): Int = dayFormat().format(Date()).toInt()

    /** Midnight of a yyyyMMdd day stamp in milliseconds. */
    @JvmStatic
    fun dateToMillis(day: Int): Long = dayFormat().parse(day.toString())?.time ?: 0L

    private fun dayFormat() = SimpleDateFormat("yyyyMMdd", Locale.US)

    /** Takes an overlay view off the window manager when its panel is dismissed. */
    @JvmStatic
    fun attachView(windowManager: WindowManager, view: View, immediate: Boolean) {
        if (immediate) {
            windowManager.removeViewImmediate(view)
        } else {
            windowManager.removeView(view)
        }
    }

    @JvmStatic
    fun logDebug(tag: String, message: String) {
        Log.d(tag, message)
    }
    /** The auth of the signed-in account, or null when none can be had. */
    @JvmStatic
    fun getAuth(): FirebaseAuth? = firebaseAuth()

    @JvmStatic
    fun firebaseAuth(): FirebaseAuth? = try {
        FirebaseAuth.getInstance()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    @JvmStatic
    fun isLoggedIn(): Boolean = getAuth()?.currentUser != null

    /** The avatar address saved at sign-in. */
    @JvmStatic
    fun avatarUrl(): String = SyncPreferences.getPreferences().getString("login_user_photo_url", "") ?: ""

    /** The signed-in account's id, empty when signed out; keeps one user's sync data apart from another's. */
    @JvmStatic
    fun userKey(): String = getAuth()?.currentUser?.uid ?: ""

    /** The cloud object that holds the signed-in user's backup. */
    @JvmStatic
    fun userDataPath(): String = "user_data/${userKey()}/user_data.zip"

    @JvmStatic
    fun getRemoteBackupPath(): String = userDataPath()

    private fun userDataRoot(context: Context): File = File(context.filesDir, "user_data/${userKey()}").also { it.mkdirs() }

    /** A file directly in the signed-in user's local sync folder. */
    @JvmStatic
    fun getUserDataFile(context: Context, name: String): File = File(userDataRoot(context), name)

    /** A folder in the signed-in user's local sync folder, made if missing. */
    @JvmStatic
    fun getUserDataDir(context: Context, name: String): File = File(userDataRoot(context), name).also { it.mkdirs() }

    /** Where the downloaded backup is unpacked. */
    @JvmStatic
    fun getUserDataDownloadDir(context: Context): File = getUserDataDir(context, "download_data_files")

    /** A file of the downloaded (remote) data. */
    @JvmStatic
    fun getInputFile(context: Context, name: String): File = File(getUserDataDownloadDir(context), name)

    /** A file of the merged data that is zipped and uploaded. */
    @JvmStatic
    fun getOutputFile(context: Context, name: String): File = File(getUserDataDir(context, "merged_data_files"), name)
}
