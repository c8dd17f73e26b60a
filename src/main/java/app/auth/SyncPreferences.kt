package app.auth

import android.content.Context
import android.content.SharedPreferences
import androidx.core.backup.sync.SyncStatus
import app.locale.LocaleUtils
import app.plugin.util.StringDecoder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Random
import org.json.JSONObject

object SyncPreferences {

    val contextLazy = lazy { LocaleUtils.appContext }

    /**
     * Builds a 32-character lowercase hex MD5 of "random@millis", stores it under "tag_id" and
     * returns it; if MD5 is unavailable an empty string is stored and returned.
     */
    fun generateTagId(): String {
        val r = Random()
        val t = "${r.nextInt(100000)}@${System.currentTimeMillis()}"
        var tagId = ""
        try {
            val digest = MessageDigest.getInstance("MD5")
            digest.update(t.toByteArray(), 0, t.toByteArray().size)
            val md5 = digest.digest()
            if (md5 != null) {
                val hexString = StringBuffer(2 * md5.size)
                for (aMd5 in md5) {
                    val b = aMd5.toInt()
                    // Each byte becomes two hex digits, high nibble first; the mask turns a
                    // negative byte like -1 into "ff".
                    hexString.append("0123456789abcdef"[b shr 4 and 0xf])
                    hexString.append("0123456789abcdef"[b and 0xf])
                }
                tagId = hexString.toString()
            }
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        getPreferences().edit().putString("tag_id", tagId).apply()

        return tagId
    }

    fun saveLastSyncTime(time: Long) {
        // commit() writes synchronously, so the time is on disk when this returns, unlike the
        // apply() calls here.
        getPreferences().edit().putLong("last_sync_completed_time", time).commit()
    }

    fun saveSyncRemoteGeneration(value: String) {
        getPreferences().edit().putString("sync_remote_generation", value).apply()
    }

    fun saveSyncStatus(status: SyncStatus) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("status", status.status)
            jsonObject.put("time", status.time)
            // Status is keyed per user, so switching accounts does not read another user's entry.
            getPreferences().edit().putString("sync_status_${StringDecoder.userKey()}", jsonObject.toString()).commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun getPreferences(): SharedPreferences {
        val context = contextLazy.value as Context
        return context.getSharedPreferences("login_sp", Context.MODE_PRIVATE)
    }
}
