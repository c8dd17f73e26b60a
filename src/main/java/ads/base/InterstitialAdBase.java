package ads.base;

import android.app.Activity;

/** An adapter of a full-screen ad: loaded first, shown when the screen asks. */
public abstract class InterstitialAdBase extends AdLoader2 {
    public abstract boolean isReady();

    public abstract void show(Activity activity, InterstitialShowListener listener);

    public interface InterstitialShowListener {
        void onShowResult(boolean shown);
    }
}
