package kotpref.store;

import prefs.keys.TypedKey.TypedKeyHolder;
import prefs.keys.PreferenceKeys;

public final class BooleanPreference extends AbstractStore {
    public final String key;
    public final boolean secure;
    public final boolean value;

    public BooleanPreference(String key, boolean value, boolean secure) {
        this.key = key;
        this.value = value;
        this.secure = secure;
    }

    @Override // kotpref.store.AbstractStore
    public final Object getDefaultValue() {
        return Boolean.valueOf(this.value);
    }

    @Override // kotpref.store.AbstractStore
    public final String getKey() {
        return this.key;
    }

    @Override // kotpref.store.AbstractStore
    public final TypedKeyHolder<Boolean> getPreferenceKey() {
        return PreferenceKeys.booleanKey(this.key);
    }

    @Override // kotpref.store.AbstractStore
    public final boolean isSynchronous() {
        return this.secure;
    }
}
