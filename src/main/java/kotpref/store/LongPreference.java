package kotpref.store;

import prefs.keys.TypedKey.TypedKeyHolder;
import prefs.keys.PreferenceKeys;

public final class LongPreference extends AbstractStore {
    public final String key;
    public final boolean secure;
    public final long value;

    public LongPreference(String key, long value, boolean secure) {
        this.key = key;
        this.value = value;
        this.secure = secure;
    }

    @Override // kotpref.store.AbstractStore
    public final Object getDefaultValue() {
        return Long.valueOf(this.value);
    }

    @Override // kotpref.store.AbstractStore
    public final String getKey() {
        return this.key;
    }

    @Override // kotpref.store.AbstractStore
    public final TypedKeyHolder<Long> getPreferenceKey() {
        return PreferenceKeys.longKey(this.key);
    }

    @Override // kotpref.store.AbstractStore
    public final boolean isSynchronous() {
        return this.secure;
    }
}
