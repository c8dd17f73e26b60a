/*
 * Runnable that holds one of two deferred actions, chosen by the constructor that built it, in
 * untyped fields that run() casts back. The first constructor sets mode 0 and stores a listener, a
 * payload and a flag that run() passes straight to kc.a. The second sets mode 1: run() may show an
 * info message, logs an analytics event with the flag as text, and then hands the flag to a click
 * callback.
 */
package ads;

import app.billing.IapManager;

import app.plugin.util.StringDecoder;

import android.app.Activity;

import com.ixdemex.pudding.PuddingHelper;
import com.inmobi.media.Cc;
import com.inmobi.media.kc;
import com.inmobi.media.lc;

import app.callbacks.ClickAction2;

public final class CallbackRunnable implements Runnable {
    /**
     * Selects the branch in run(). The constructor fixes it, and that also fixes what target and
     * payload must be cast to.
     */
    public final int mode;
    public final Object target;
    public final Object payload;
    public final boolean flag;
    public CallbackRunnable(lc listener, Cc cc, boolean flag) {
        this.mode = 0;
        this.target = listener;
        this.payload = cc;
        this.flag = flag;
    }

    public CallbackRunnable(boolean flag, Activity activity, ClickAction2 clickAction2) {
        this.mode = 1;
        this.flag = flag;
        this.target = activity;
        this.payload = clickAction2;
    }
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                kc.a((lc) this.target, (Cc) this.payload, this.flag);
                return;
            default:
                boolean enabled = this.flag;
                Activity activity = (Activity) this.target;
                try {
                    // The info message appears only when the flag is false. The event and the
                    // callback follow in either case.
                    if (!enabled) {
                        PuddingHelper.INSTANCE.showInfo(activity, 2131952154);
                    }
                    // The flag is logged as the text "true" or "false".
                    IapManager.trackEvent(activity, StringDecoder.decode("MmkZbAZuVjU9Yz5lBmsJbydnOWUzbBl5ZnU5cDtydA==", "jqPuo11s"), String.valueOf(enabled));
                    ClickAction2 clickAction2 = (ClickAction2) this.payload;
                    // Exceptions from the callback are caught here, so the outer catch only sees
                    // failures from showing the message or logging the event, and those skip the
                    // callback entirely.
                    try {
                        clickAction2.invoke(Boolean.valueOf(enabled));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
