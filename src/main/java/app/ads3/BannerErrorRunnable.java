/*
 * Reports a banner ad error on whatever thread runs it. The code and message are captured at
 * construction, while the callback and tag are read from the holder only when run() executes. The
 * text goes to the ActivityAdCallback as an AdError2 if a callback is set.
 */
package app.ads3;

import android.content.Context;

import model.AdError2;
import app.ads4.ActivityAdManager.ActivityAdCallback;
import app.billing.IapManager;

public final class BannerErrorRunnable implements Runnable {
    public final Context context;
    public final int errorCode;
    public final String message;

    public final BannerViewAdHolder owner;

    public BannerErrorRunnable(BannerViewAdHolder holder, Context context, int errorCode, String message) {
        this.owner = holder;
        this.context = context;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public final void run() {
        BannerViewAdHolder holder = this.owner;
        ActivityAdCallback callback = holder.callback;
        String msg = this.message;
        int code = this.errorCode;
        String tag = holder.tag;
        if (callback != null) {
            // For example, tag "X", code 3 and message "m" give "X:onError, errorCode: 3 m".
            AdError2 adError = new AdError2(tag + ":onError, errorCode: " + code + " " + msg);
            callback.onAdFailed(this.context, adError);
        }
        // This log line is written even when no callback is set.
        IapManager.getInstance().log(tag + ":onError, errorCode: " + code + " " + msg);
    }
}
