/*
 * Keeps typed settings in a Preferences DataStore that is created lazily from the file named by
 * dataStoreName. Reads block the calling thread and take one snapshot of the data. They fall back
 * to the caller's default when the key is absent or reading throws IOException. Writes are suspend
 * edits that log and swallow IOException, and putPref and setSpInfo launch them on the store's own
 * scope. In both reads and writes, the runtime type of the default or value picks which typed
 * preference key is used.
 */
package app.store.sync

import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotpref.store.BooleanPreference
import kotpref.store.LongPreference
import app.model.SpInfo
import java.io.IOException

abstract class PrefStore {

    /**
     * Used only inside produceFile, so the context is needed when dataStore is first touched, not
     * when the store is built.
     */
    private val contextProvider = DefaultContextProvider

    /**
     * SupervisorJob keeps one failed launched write from cancelling the scope, which would stop
     * later writes and the DataStore that also runs on this scope.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Read only when dataStore is first built, so an override must hold its final name by then.
     */
    open val dataStoreName = ""

    /**
     * When the file cannot be parsed, its contents are replaced by empty preferences, so every
     * read then returns the caller's default.
     */
    open val corruptionHandler: ReplaceFileCorruptionHandler<Preferences> =
        ReplaceFileCorruptionHandler { emptyPreferences() }

    /**
     * Built once per instance on first access, because DataStore allows only one active instance
     * per file in a process.
     */
    val dataStore: DataStore<Preferences> by lazy {
        PreferenceDataStoreFactory.create(
            corruptionHandler = corruptionHandler,
            scope = scope,
            produceFile = { contextProvider.context.preferencesDataStoreFile(dataStoreName) }
        )
    }

    companion object {

        /**
         * The receiver is not used, and the key only carries the name and default given here.
         */
        @JvmStatic
        fun PrefStore.booleanKey(name: String, default: Boolean): BooleanPreference {
            return BooleanPreference(name, default, false)
        }

        @JvmStatic
        fun PrefStore.longKey(name: String, default: Long): LongPreference {
            return LongPreference(name, default, false)
        }
    }

    /**
     * The runtime type of the receiver, which is the default, picks the key type. For example,
     * 5.readValue("k") returns 9 if an Int 9 is stored under "k", and 5 if nothing is. Double, or
     * any other type not listed, reaches the throw at the end.
     */
    fun Any.readValue(key: String): Any {
        val value = this
        if (value is Long) return readLongData(value, key)
        else if (value is String) {
            var strValue = value
            try {
                // Suspends the caller's thread until the first snapshot arrives, so the result can
                // be returned synchronously.
                runBlocking {
                    val dataStoreKey = stringPreferencesKey(key)
                    // The predicate always returns true, so first stops after one emission, and
                    // the assignment inside it is what carries the value out.
                    dataStore.data.first {
                        strValue = it[dataStoreKey] ?: value
                        true
                    }
                }
            } catch (ex: IOException) {
                Log.w("DataStore", "Failed to read string data for key: $key", ex)
            }
            return strValue
        } else if (value is Int) {
            var intValue = value
            try {
                runBlocking {
                    val dataStoreKey = intPreferencesKey(key)
                    dataStore.data.first {
                        intValue = it[dataStoreKey] ?: value
                        true
                    }
                }
            } catch (ex: IOException) {
                Log.w("DataStore", "Failed to read int data for key: $key", ex)
            }
            return intValue
        } else if (value is Boolean) {
            var booleanValue = value
            try {
                runBlocking {
                    val dataStoreKey = booleanPreferencesKey(key)
                    dataStore.data.first {
                        booleanValue = it[dataStoreKey] ?: value
                        true
                    }
                }
            } catch (ex: IOException) {
                Log.w("DataStore", "Failed to read boolean data for key: $key", ex)
            }
            return booleanValue
        } else if (value is Float) {
            var floatValue = value
            try {
                runBlocking {
                    val dataStoreKey = floatPreferencesKey(key)
                    dataStore.data.first {
                        floatValue = it[dataStoreKey] ?: value
                        true
                    }
                }
            } catch (ex: IOException) {
                Log.w("DataStore", "Failed to read float data for key: $key", ex)
            }
            return floatValue
        }
        // Reached only for types other than Long, String, Int, Boolean and Float.
        throw IllegalArgumentException("This type can be saved into DataStore")
    }

    /** [readValue] called with the default first, as the stores' callers do. */
    @Suppress("UNCHECKED_CAST")
    @JvmName("readValueOrDefault")
    fun <T : Any> readValue(default: T, key: String): T = default.readValue(key) as T

    fun readLong(default: Long, key: String): Long = readLongData(default, key)

    /**
     * Goes through the generic readValue, so an Int default selects intPreferencesKey.
     */
    fun getPref(default: Int, key: String): Int = readValue(default, key)

    /** Saves in the background; [commit] also stamps the time of the update. */
    fun putPref(key: String, value: Int, commit: Boolean) {
        // Returns before the write finishes, so a read made straight after may still see the old
        // value.
        scope.launch { SaveSyncIntData(this@PrefStore, key, value, commit)() }
    }

    /**
     * Stores [info]'s value under [key] and its update time under "<key>__udt" (the form the
     * synced settings carry), in the background.
     */
    fun setSpInfo(key: String, info: SpInfo<*>) {
        // Value and update time are written in one edit, so both land together or neither does.
        scope.launch {
            try {
                dataStore.edit { prefs ->
                    when (val value = info.value) {
                        is Int -> prefs[intPreferencesKey(key)] = value
                        is Long -> prefs[longPreferencesKey(key)] = value
                        is Boolean -> prefs[booleanPreferencesKey(key)] = value
                        is Float -> prefs[floatPreferencesKey(key)] = value
                        is String -> prefs[stringPreferencesKey(key)] = value
                        else -> throw IllegalArgumentException("This type can be saved into DataStore")
                    }
                    // The stamp comes from info, not the clock, so a synced setting keeps the time
                    // it carried. For example, key "volume" gets its time under "volume__udt".
                    prefs[longPreferencesKey("${key}__udt")] = info.updateTime
                }
            } catch (ex: IOException) {
                Log.w("DataStore", "Failed to save synced data for key: $key", ex)
            }
        }
    }

    /**
     * Picks the typed save by runtime type. Int goes through saveIntData without a time stamp.
     */
    suspend fun saveValue(key: String, value: Any) {
        if (value is Long) saveLongData(key, value)
        else if (value is String) saveStringData(key, value)
        else if (value is Boolean) saveBooleanData(key, value)
        else if (value is Int) saveIntData(key, value, false)
        else if (value is Float) saveFloatData(key, value)
        else {
            throw IllegalArgumentException("This type can be saved into DataStore")
        }
    }

    /**
     * Same single-snapshot read as readValue, with a Long key. On IOException or an absent key, it
     * returns value.
     */
    fun readLongData(value: Long, key: String): Long {
        var longValue = value
        try {
            runBlocking {
                val dataStoreKey = longPreferencesKey(key)
                dataStore.data.first {
                    longValue = it[dataStoreKey] ?: value
                    true
                }
            }
        } catch (ex: IOException) {
            Log.w("DataStore", "Failed to read long data for key: $key", ex)
        }
        return longValue
    }

    suspend fun saveBooleanData(key: String, value: Boolean) {
        try {
            // edit applies the change atomically, so on IOException the stored value stays as it
            // was.
            dataStore.edit { mutablePrefs ->
                val dataStoreKey = booleanPreferencesKey(key)
                mutablePrefs[dataStoreKey] = value
            }
        } catch (ex: IOException) {
            Log.w("DataStore", "Failed to save boolean data for key: $key", ex)
        }
    }

    suspend fun saveFloatData(key: String, value: Float) {
        try {
            dataStore.edit { mutablePrefs ->
                val dataStoreKey = floatPreferencesKey(key)
                mutablePrefs[dataStoreKey] = value
            }
        } catch (ex: IOException) {
            Log.w("DataStore", "Failed to save float data for key: $key", ex)
        }
    }

    suspend fun saveIntData(key: String, value: Int, isAddDate: Boolean) {
        try {
            // When isAddDate is set, the value and its time stamp share this one edit.
            dataStore.edit { mutablePrefs ->
                val dataStoreKey = intPreferencesKey(key)
                mutablePrefs[dataStoreKey] = value
                if (isAddDate) {
                    // Stores the time of this update next to the value
                    val longDaskKey = longPreferencesKey("${key}__udt")
                    mutablePrefs[longDaskKey] = System.currentTimeMillis()
                }
            }
        } catch (ex: IOException) {
            Log.w("DataStore", "Failed to save int data for key: $key", ex)
        }
    }

    suspend fun saveLongData(key: String, value: Long) {
        try {
            dataStore.edit { mutablePrefs ->
                val dataStoreKey = longPreferencesKey(key)
                mutablePrefs[dataStoreKey] = value
            }
        } catch (ex: IOException) {
            Log.w("DataStore", "Failed to save long data for key: $key", ex)
        }
    }

    suspend fun saveStringData(key: String, value: String) {
        try {
            dataStore.edit { mutablePrefs ->
                val dataStoreKey = stringPreferencesKey(key)
                mutablePrefs[dataStoreKey] = value
            }
        } catch (ex: IOException) {
            Log.w("DataStore", "Failed to save string data for key: $key", ex)
        }
    }

}
