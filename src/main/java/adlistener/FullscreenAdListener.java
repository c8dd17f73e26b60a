package adlistener;

import android.content.Context;

import model.AdError2;
import model.AdInfo;

/**
 * Hears a full-screen waterfall, in the managers' names: onFailed (every request failed), onShown
 * (an ad is loaded and may be shown), onClicked (the ad was closed), onDismissed (it was clicked).
 */
public interface FullscreenAdListener extends AdListener {
    void onFailed(AdError2 error);

    void onClicked(Context context);

    void onShown(Context context, AdInfo info);

    void onDismissed(Context context, AdInfo info);
}
