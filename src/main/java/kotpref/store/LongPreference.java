package kotpref.store;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public final class LongPreference extends AbstractStore<Long> {
    public final String key;
    public final boolean secure;
    public final long value;

    public LongPreference(String key, long value, boolean secure) {
        this.key = key;
        this.value = value;
        this.secure = secure;
    }

    @Override // kotpref.store.AbstractStore
    public final Long getDefaultValue() {
        return Long.valueOf(this.value);
    }

    @Override // kotpref.store.AbstractStore
    public final String getKey() {
        return this.key;
    }

    @Override // kotpref.store.AbstractStore
    public final Preferences.Key<Long> getPreferenceKey() {
        return PreferencesKeys.longKey(this.key);
    }

    @Override // kotpref.store.AbstractStore
    public final boolean isSynchronous() {
        return this.secure;
    }
}
