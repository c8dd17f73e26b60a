// Stand-in for myTarget (com.my.target), named ads.sdk.views.AdImageView in the app: the media view of a native
// ad (MediaAdView); a plain blank view.
package ads.sdk.views;

import android.content.Context;
import android.widget.FrameLayout;

public class AdImageView extends FrameLayout {
    public AdImageView(Context context) {
        super(context);
    }
}
