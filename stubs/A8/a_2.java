// Stand-in for myTarget (com.my.target), obfuscated as A8.a_2 in the app: the media view of a native ad
// (MediaAdView); a plain blank view.
package A8;

import android.content.Context;
import android.widget.FrameLayout;

public class a_2 extends FrameLayout {
    public a_2(Context context) {
        super(context);
    }
}
