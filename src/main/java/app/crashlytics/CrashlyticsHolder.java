package app.crashlytics;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.TaskCompletionSource;

import components.ComponentRegistry;

import session.SettingsStore;
import session.Session;

public final class CrashlyticsHolder {

    public final Session core;

    public CrashlyticsHolder(Session core) {
        this.core = core;
    }

    public static CrashlyticsHolder getInstance() {
        CrashlyticsHolder holder = (CrashlyticsHolder) ComponentRegistry.getDefault().get(CrashlyticsHolder.class);
        if (holder == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        } else {
            return holder;
        }
    }

    public final void enableCollection() {
        Session core = this.core;
        Boolean enabled = Boolean.TRUE;
        SettingsStore store = core.settingsStore;
        synchronized (store) {
            store.usesDefault = false;
            store.collectionEnabled = enabled;
            SharedPreferences.Editor editor = store.preferences.edit();
            editor.putBoolean("firebase_crashlytics_collection_enabled", true);
            editor.apply();
            synchronized (store.taskLock) {
                if (store.isEnabled()) {
                    if (!store.taskResolved) {
                        store.enabledTask.trySetResult(null);
                        store.taskResolved = true;
                    }
                } else if (store.taskResolved) {
                    store.enabledTask = new TaskCompletionSource<>();
                    store.taskResolved = false;
                }
            }
        }
    }
}
