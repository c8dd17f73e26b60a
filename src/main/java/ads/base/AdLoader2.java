package ads.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import model.AdError2;
import model.AdInfo;
import model.AdRequest2;

/**
 * An adapter of one ad network, created by class name for one waterfall step: it loads the
 * request and reports to the manager's listener.
 */
public abstract class AdLoader2 {
    public final Object lock = new Object();

    public abstract void load(Activity activity, AdRequest2 request, AdLoadListener listener);

    public abstract void destroy(Activity activity);

    public abstract String getAdName();

    /** The placement part of an adapter's name ("" when it has none). */
    public static String describe(String placement) {
        return placement == null ? "" : placement;
    }

    /** Called once the load was started. */
    public void init(Context context) {
    }

    /** The manager's hooks into the adapter: its request failed; its ad was closed, shown, or clicked. */
    public void onFailed(Context context, String error) {
    }

    public void onEvent(Context context) {
    }

    public void onShown(Context context) {
    }

    public void onDismissed(Context context) {
    }

    /**
     * The manager's side of an adapter. The adapters call these by their places in the R8 build:
     * onAdFailed when the request failed (the manager tries the next one), onAdShown when the ad is
     * loaded (with its view for view ads), onAdClicked when a full-screen ad was closed, and
     * onAdDismissed when the ad was clicked.
     */
    public interface AdLoadListener {
        void onAdFailed(Context context, AdError2 error);

        void onAdClicked(Context context);

        void onAdShown(Context context, View adView, AdInfo info);

        void onAdDismissed(Context context, AdInfo info);
    }
}
