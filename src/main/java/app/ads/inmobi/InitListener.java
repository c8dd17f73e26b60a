package app.ads.inmobi;

import android.app.Activity;

import com.inmobi.sdk.SdkInitializationListener;

/** Passes the end of the InMobi SDK's init (a null error is success) to the waiting listener on the UI thread. */
public final class InitListener implements SdkInitializationListener {
    public final InitResultListener listener;
    public final Activity activity;

    public InitListener(InitResultListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(Error error) {
        boolean success = error == null;
        if (listener != null) {
            activity.runOnUiThread(() -> listener.onInitResult(success));
        }
    }
}
