package app.log;

import android.util.Log;

public final class TLogger {
    public static void debug(String className, String message, Object arg) {
        String tag = "TRuntime.".concat(className);
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, String.format(message, arg));
        }
    }

    public static void error(String className, String message, Exception e) {
        String tag = "TRuntime.".concat(className);
        if (Log.isLoggable(tag, 6)) {
            Log.e(tag, message, e);
        }
    }
}
