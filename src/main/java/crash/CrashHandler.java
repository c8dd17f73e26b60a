package crash;

import android.app.Activity;

/**
 * The crash-safety settings an ad waterfall is built with: {@link #accountKey} names the order list of the stored
 * order config to use (null: the default list). {@link #shouldSkip} tells whether an activity can no longer host an
 * ad load.
 */
public class CrashHandler {
    public String accountKey;

    public CrashHandler() {
    }

    /** An activity that is finishing or destroyed gets no ad load. */
    public static boolean shouldSkip(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }
}
