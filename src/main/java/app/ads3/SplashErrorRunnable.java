/*
 * Reports a splash ad error. It builds one text from the holder's tag, the code and the message,
 * and sends it as an AdError2 to the holder's ActivityAdCallback when one is set. Callback and tag
 * are read from the holder at run time.
 */
package app.ads3;

import android.content.Context;

import model.AdError2;
import app.ads4.ActivityAdManager.ActivityAdCallback;
import app.billing.IapManager;

public final class SplashErrorRunnable implements Runnable {
    public final Context context;
    public final int errorCode;
    public final String message;

    public final SplashAdHolder owner;

    public SplashErrorRunnable(SplashAdHolder holder, Context context, int errorCode, String message) {
        this.owner = holder;
        this.context = context;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public final void run() {
        SplashAdHolder holder = this.owner;
        ActivityAdCallback callback = holder.callback;
        String msg = this.message;
        int code = this.errorCode;
        String tag = holder.tag;
        if (callback != null) {
            // For example, code 3 and message "m" give "X:onError, errorCode: 3 m" for tag "X".
            AdError2 adError = new AdError2(tag + ":onError, errorCode: " + code + " " + msg);
            callback.onAdFailed(this.context, adError);
        }
        // Always logged, with or without a callback.
        IapManager.getInstance().log(tag + ":onError, errorCode: " + code + " " + msg);
    }
}
