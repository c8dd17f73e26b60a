package app.store.sync

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Reads the int stored under [key] into [result], or [defaultValue] when it is missing.
 */
fun readIntBlock(
    model: PrefStore,
    result: Ref.IntRef,
    key: String,
    defaultValue: Int
): suspend CoroutineScope.() -> Preferences = {
    model.dataStore.data.first { preferences ->
        val stored = preferences[intPreferencesKey(key)]
        // A missing key falls back to defaultValue, so result is always set once the block runs.
        result.element = stored ?: defaultValue
        // Accepting the first emission makes first return the current snapshot and stop
        // collecting.
        true
    }
}
