package kotpref.store;

import prefs.keys.TypedKey.TypedKeyHolder;
import prefs.keys.PreferenceKeys;

public final class IntPreference extends AbstractStore {
    public final String key;
    public final int value;

    public IntPreference(String key, int value) {
        this.key = key;
        this.value = value;
    }

    @Override // kotpref.store.AbstractStore
    public final Object getDefaultValue() {
        return Integer.valueOf(this.value);
    }

    @Override // kotpref.store.AbstractStore
    public final String getKey() {
        return this.key;
    }

    @Override // kotpref.store.AbstractStore
    public final TypedKeyHolder<Integer> getPreferenceKey() {
        return PreferenceKeys.intKey(this.key);
    }

    @Override // kotpref.store.AbstractStore
    public final boolean isSynchronous() {
        return false;
    }
}
