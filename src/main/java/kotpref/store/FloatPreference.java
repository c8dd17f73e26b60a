package kotpref.store;

import prefs.keys.TypedKey.TypedKeyHolder;
import prefs.keys.PreferenceKeys;

public final class FloatPreference extends AbstractStore {
    public final String key;

    public FloatPreference(String key) {
        this.key = key;
    }

    @Override
    public final Object getDefaultValue() {
        return Float.valueOf(1.0f);
    }

    @Override
    public final String getKey() {
        return this.key;
    }

    @Override
    public final TypedKeyHolder<Float> getPreferenceKey() {
        return PreferenceKeys.floatKey(this.key);
    }

    @Override
    public final boolean isSynchronous() {
        return false;
    }
}
