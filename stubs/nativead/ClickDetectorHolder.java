// Stand-in for an obfuscated myTarget internal (the click listener of the native ad cards RecyclerView); only
// the link the app's merged click classes follow: clickDetector.this$0, the RecyclerView.
package nativead;

import com.my.target.y8_2;

public class ClickDetectorHolder {
    public final ClickDetector clickDetector;

    public ClickDetectorHolder(y8_2 view) {
        clickDetector = new ClickDetector(view);
    }

    public static final class ClickDetector {
        public final y8_2 this$0;

        ClickDetector(y8_2 view) {
            this$0 = view;
        }
    }
}
