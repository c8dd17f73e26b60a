// Stand-in for myTarget (com.my.target), named ads.sdk.views.AdRatingView in the app: the stars rating view of a
// native ad (StarsRatingView); a plain blank view.
package ads.sdk.views;

import android.content.Context;
import android.view.View;

public class AdRatingView extends View {
    public AdRatingView(Context context) {
        super(context);
    }
}
