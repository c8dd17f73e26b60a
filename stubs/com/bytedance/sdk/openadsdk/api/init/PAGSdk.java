// Stand-in for Pangle (com.bytedance.sdk.openadsdk): not served here. Only the members the app's adapters call.
// init() answers on the main thread with success.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class PAGSdk {
    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }

    private static boolean initialized;
    private static Context appContext;

    private PAGSdk() {
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        if (context != null) appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (callback != null) callback.success();
        });
    }

    public static boolean isInitSuccess() { return initialized; }

    /** The stand-in's own: the context init was given, where the stand-in's ad views are made. */
    public static Context standInContext() { return appContext; }
}
