/*
 * Passes an app-open ad error to the FullscreenAdHolder's callback as an AdError2 and logs it
 * through IapManager. The holder's callback and tag are read when run() executes, so later changes
 * on the holder apply. The code and message are fixed at construction.
 */
package app.ads3;

import android.content.Context;

import model.AdError2;
import app.ads4.FullscreenAdManager.FullscreenCallback;
import app.billing.IapManager;

public final class OpenAdErrorRunnable implements Runnable {
    public final Context context;
    public final int errorCode;
    public final String message;

    public final FullscreenAdHolder owner;

    public OpenAdErrorRunnable(FullscreenAdHolder holder, Context context, int errorCode, String message) {
        this.owner = holder;
        this.context = context;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public final void run() {
        FullscreenAdHolder holder = this.owner;
        FullscreenCallback callback = holder.callback;
        String msg = this.message;
        int code = this.errorCode;
        String tag = holder.tag;
        if (callback != null) {
            // Tag, code and message are joined, for example "X:onError, errorCode: 3 m".
            AdError2 adError = new AdError2(tag + ":onError, errorCode: " + code + " " + msg);
            callback.onAdFailed(this.context, adError);
        }
        // Logged even when no callback is registered.
        IapManager.getInstance().log(tag + ":onError, errorCode: " + code + " " + msg);
    }
}
