package kotpref.store;

import prefs.keys.TypedKey.TypedKeyHolder;
import prefs.keys.PreferenceKeys;

public final class StringPreference extends AbstractStore {
    public final String key;
    public final String value;

    public StringPreference(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override // kotpref.store.AbstractStore
    public final Object getDefaultValue() {
        return this.value;
    }

    @Override // kotpref.store.AbstractStore
    public final String getKey() {
        return this.key;
    }

    @Override // kotpref.store.AbstractStore
    public final TypedKeyHolder<String> getPreferenceKey() {
        return PreferenceKeys.stringKey(this.key);
    }

    @Override // kotpref.store.AbstractStore
    public final boolean isSynchronous() {
        return false;
    }
}
