package kotpref.store;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public final class IntPreference extends AbstractStore<Integer> {
    public final String key;
    public final int value;

    public IntPreference(String key, int value) {
        this.key = key;
        this.value = value;
    }

    @Override // kotpref.store.AbstractStore
    public final Integer getDefaultValue() {
        return Integer.valueOf(this.value);
    }

    @Override // kotpref.store.AbstractStore
    public final String getKey() {
        return this.key;
    }

    @Override // kotpref.store.AbstractStore
    public final Preferences.Key<Integer> getPreferenceKey() {
        return PreferencesKeys.intKey(this.key);
    }

    @Override // kotpref.store.AbstractStore
    public final boolean isSynchronous() {
        return false;
    }
}
