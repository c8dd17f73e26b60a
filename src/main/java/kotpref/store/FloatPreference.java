package kotpref.store;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public final class FloatPreference extends AbstractStore<Float> {
    public final String key;

    public FloatPreference(String key) {
        this.key = key;
    }

    @Override
    public final Float getDefaultValue() {
        return Float.valueOf(1.0f);
    }

    @Override
    public final String getKey() {
        return this.key;
    }

    @Override
    public final Preferences.Key<Float> getPreferenceKey() {
        return PreferencesKeys.floatKey(this.key);
    }

    @Override
    public final boolean isSynchronous() {
        return false;
    }
}
