package ads.base;

import android.app.Activity;

import app.util2.AdUtils;
import dialog.LoadingDialog;

/** An adapter of a full-screen ad: loaded first, shown when the screen asks. */
public abstract class InterstitialAdBase extends AdLoader2 {
    public abstract boolean isReady();

    public abstract void show(Activity activity, InterstitialShowListener listener);

    /**
     * The loading dialog shown before the ad when the ad config gives this placement a loading
     * time (seconds, "loading_dialog_s"); null when it gives none.
     */
    public LoadingDialog createLoadingDialog(Activity activity, String adUnitId, String adType, String placement) {
        int seconds = AdUtils.getInt(activity, placement, "loading_dialog_s", 0);
        if (seconds <= 0) {
            return null;
        }
        return new LoadingDialog(activity, seconds * 1000L);
    }

    public interface InterstitialShowListener {
        void onShowResult(boolean shown);
    }
}
