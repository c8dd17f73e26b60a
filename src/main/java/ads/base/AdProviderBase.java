package ads.base;

import android.app.Activity;
import android.view.View;

/** An adapter of a native ad: builds its view from the layout the request names. */
public abstract class AdProviderBase extends BannerAdBase {
    public abstract View createAdView(Activity activity, int layoutId);
}
