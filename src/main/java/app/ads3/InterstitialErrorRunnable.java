/*
 * Delivers an interstitial load error, usually posted as a task, to the holder's
 * FullscreenCallback and to the IapManager log. It reads the holder's callback and tag at run time
 * rather than when the runnable is created, so it uses whatever the holder holds when it runs.
 */
package app.ads3;

import android.content.Context;

import model.AdError2;
import app.ads4.FullscreenAdManager.FullscreenCallback;
import app.billing.IapManager;

public final class InterstitialErrorRunnable implements Runnable {
    public final Context context;
    public final int errorCode;
    public final String message;

    public final InterstitialAdHolder owner;

    public InterstitialErrorRunnable(InterstitialAdHolder holder, Context context, int errorCode, String message) {
        this.owner = holder;
        this.context = context;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public final void run() {
        InterstitialAdHolder holder = this.owner;
        FullscreenCallback callback = holder.callback;
        String msg = this.message;
        int code = this.errorCode;
        String tag = holder.tag;
        if (callback != null) {
            // The callback and the log get identical text, such as "X:onError, errorCode: 3 m".
            AdError2 adError = new AdError2(tag + ":onError, errorCode: " + code + " " + msg);
            callback.onAdFailed(this.context, adError);
        }
        // This is logged whether or not a callback exists.
        IapManager.getInstance().log(tag + ":onError, errorCode: " + code + " " + msg);
    }
}
