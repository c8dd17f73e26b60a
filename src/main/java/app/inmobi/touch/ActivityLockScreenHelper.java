package app.inmobi.touch;

import com.inmobi.ads.rendering.InMobiAdActivity;

public final class ActivityLockScreenHelper {
    public static void enableLockScreenDisplay(InMobiAdActivity activity) {
        activity.setShowWhenLocked(true);
    }
}
