// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase is not served): events and user
// properties are recorded in memory and written to the log; the app instance id is a local random id.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    /** Every event logged, in order: name and parameters. */
    public final List<Pair<String, Bundle>> events = new ArrayList<>();
    public final Map<String, String> userProperties = new HashMap<>();
    private final String appInstanceId = UUID.randomUUID().toString().replace("-", "");

    /** The SDK's internal logger, which merged app code calls directly as {@code a.zza(name, params)}. */
    public final Measurement a = new Measurement();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (events) {
            events.add(new Pair<>(name, params));
        }
        Log.d(TAG, "logEvent " + name + " " + params);
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
        Log.d(TAG, "setUserProperty " + name + "=" + value);
    }

    public Task<String> getAppInstanceId() {
        return Tasks.forResult(appInstanceId);
    }

    /** {@link #getAppInstanceId()} under its obfuscated name. */
    public Task<String> a() {
        return getAppInstanceId();
    }

    public final class Measurement {
        public void zza(String name, Bundle params) {
            logEvent(name, params);
        }
    }
}
