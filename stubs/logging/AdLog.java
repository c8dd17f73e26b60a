// Stand-in for an obfuscated myTarget internal (the SDK's logger); writes to the Android log.
package logging;

import android.util.Log;

public final class AdLog {
    private static final String TAG = "MyTarget";

    private AdLog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag != null ? tag : TAG, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag != null ? tag : TAG, message);
    }
}
