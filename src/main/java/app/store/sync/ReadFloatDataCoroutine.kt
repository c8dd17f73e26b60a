package app.store.sync

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Reads the float stored under [key] into [result], or [defaultValue] when it is missing.
 */
fun readFloatBlock(
    model: PrefStore,
    result: Ref.FloatRef,
    key: String,
    defaultValue: Float
): suspend CoroutineScope.() -> Preferences = {
    model.dataStore.data.first { preferences ->
        val stored = preferences[floatPreferencesKey(key)]
        // A missing key falls back to defaultValue, so result is always set once the block runs.
        result.element = stored ?: defaultValue
        // Accepting the first emission makes first return the current snapshot and stop
        // collecting.
        true
    }
}
