package kotpref.store;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public final class StringPreference extends AbstractStore<String> {
    public final String key;
    public final String value;

    public StringPreference(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override // kotpref.store.AbstractStore
    public final String getDefaultValue() {
        return this.value;
    }

    @Override // kotpref.store.AbstractStore
    public final String getKey() {
        return this.key;
    }

    @Override // kotpref.store.AbstractStore
    public final Preferences.Key<String> getPreferenceKey() {
        return PreferencesKeys.stringKey(this.key);
    }

    @Override // kotpref.store.AbstractStore
    public final boolean isSynchronous() {
        return false;
    }
}
