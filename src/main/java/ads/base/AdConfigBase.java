package ads.base;

import android.app.Activity;

import model.AdError2;
import model.AdRequest2;

/**
 * A full-screen adapter of an ad kind this build carries no loader for (the networks' video and
 * splash kinds): only its name is its own. Its load fails, so the waterfall goes on to the next
 * step; it never has an ad to show.
 */
public abstract class AdConfigBase extends InterstitialAdBase {
    @Override
    public void load(Activity activity, AdRequest2 request, AdLoadListener listener) {
        if (listener != null) {
            listener.onAdFailed(activity, new AdError2(getAdName() + ": no loader for this ad kind"));
        }
    }

    @Override
    public void destroy(Activity activity) {
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void show(Activity activity, InterstitialShowListener listener) {
        listener.onShowResult(false);
    }
}
