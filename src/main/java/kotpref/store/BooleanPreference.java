package kotpref.store;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public final class BooleanPreference extends AbstractStore<Boolean> {
    public final String key;
    public final boolean secure;
    public final boolean value;

    public BooleanPreference(String key, boolean value, boolean secure) {
        this.key = key;
        this.value = value;
        this.secure = secure;
    }

    @Override // kotpref.store.AbstractStore
    public final Boolean getDefaultValue() {
        return Boolean.valueOf(this.value);
    }

    @Override // kotpref.store.AbstractStore
    public final String getKey() {
        return this.key;
    }

    @Override // kotpref.store.AbstractStore
    public final Preferences.Key<Boolean> getPreferenceKey() {
        return PreferencesKeys.booleanKey(this.key);
    }

    @Override // kotpref.store.AbstractStore
    public final boolean isSynchronous() {
        return this.secure;
    }
}
