/*
 * Reads and writes one preference in the DataStore of a PrefStore as a Kotlin property delegate.
 * Subclasses supply the name, typed key, default and write mode. A read blocks on the first
 * snapshot and falls back to the default. Each write also stores the current time under the name
 * plus "__udt".
 */
package kotpref.store

import android.util.Log
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import app.store.sync.PrefStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.io.IOException
import kotlin.reflect.KProperty

abstract class AbstractStore<T> {

  abstract val key: String

  abstract val preferenceKey: Preferences.Key<T>

  abstract val defaultValue: T

  abstract val isSynchronous: Boolean

  operator fun getValue(
    thisRef: PrefStore,
    property: KProperty<*>
  ): T {
    val prefKey = preferenceKey
    val defaultVal = defaultValue
    // Starting from the default means an IOException during the read also yields the default.
    var result: T = defaultVal
    try {
      // Use runBlocking for synchronous access in property delegation
      runBlocking {
        // The predicate returns true at once, so only the first emitted snapshot is read.
        thisRef.dataStore.data.first { preferences ->
          result = preferences[prefKey] ?: defaultValue
          return@first true
        }
      }
    } catch (e: IOException) {
      Log.w("DataStore", "Failed to get value for key: $key", e)
    }
    return result
  }

  operator fun setValue(
    thisRef: PrefStore,
    property: KProperty<*>,
    value: T
  ) {
    val dataStore = thisRef.dataStore
    val prefKey = preferenceKey
    val scope = thisRef.scope

    // The synchronous path blocks the caller until the edit commits. The launched path returns at
    // once, so an immediate read may still see the old value.
    if (isSynchronous) {
      try {
        // Use runBlocking to wait for the edit to complete
        runBlocking {
          dataStore.edit { preferences: MutablePreferences ->
            preferences[prefKey] = value
            // For key "theme" this is "theme__udt". It is written in the same edit, so the value
            // and its timestamp commit together.
            val udtKey = longPreferencesKey("${key}__udt")
            preferences[udtKey] = System.currentTimeMillis()
          }
        }
      } catch (e: IOException) {
        Log.w("DataStore", "Failed to save value for key: $key (sync)", e)
      }
    } else {
      scope.launch {
        try {
          dataStore.edit { preferences: MutablePreferences ->
            preferences[prefKey] = value
            val udtKey = longPreferencesKey("${key}__udt")
            preferences[udtKey] = System.currentTimeMillis()
          }
        } catch (e: IOException) {
          Log.w("DataStore", "Failed to save value for key: $key (async)", e)
        }
      }
    }
  }
}
