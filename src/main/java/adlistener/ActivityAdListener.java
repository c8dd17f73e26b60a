package adlistener;

import android.content.Context;
import android.view.View;

import model.AdError2;
import model.AdInfo;

/**
 * Hears a waterfall of view ads (banner, native), in the managers' names: onFailed (every request
 * failed), onShown (the ad view to place), onDismissed (the ad was clicked).
 */
public interface ActivityAdListener extends AdListener {
    void onFailed(AdError2 error);

    void onShown(View adView, AdInfo info);

    void onDismissed(Context context, AdInfo info);
}
