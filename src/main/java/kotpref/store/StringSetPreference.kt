package kotpref.store

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringSetPreferencesKey

/** A set of strings kept under [key], empty by default; written in the background. */
class StringSetPreference(override val key: String) : AbstractStore<Set<String>>() {
    override val preferenceKey: Preferences.Key<Set<String>> = stringSetPreferencesKey(key)
    override val defaultValue: Set<String> = emptySet()
    override val isSynchronous: Boolean = false
}
