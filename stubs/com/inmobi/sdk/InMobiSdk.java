// Stand-in for the InMobi SDK (com.inmobi.sdk.InMobiSdk): not served here. Only the members the app calls: init
// (and its obfuscated task a) answers success (a null error) on the main thread.
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class InMobiSdk {
    private InMobiSdk() {
    }

    /** The SDK's obfuscated init task (argument order of the app's merged runnable): runs as {@link #init}. */
    public static void a(Context context, SdkInitializationListener listener, String accountId, JSONObject consent) {
        init(context, accountId, consent, listener);
    }

    public static void init(Context context, String accountId, JSONObject consent, SdkInitializationListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(null));
        }
    }
}
