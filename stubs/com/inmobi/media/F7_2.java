// Stand-in for an obfuscated InMobi internal (com.inmobi.media.F7, a view of an InMobi ad); only the static touch
// entry the app's merged touch listener calls. The stand-in holds no ad, so a touch is not consumed.
package com.inmobi.media;

import android.view.MotionEvent;
import android.view.View;

public final class F7_2 {
    private F7_2() {
    }

    public static boolean a(View view, MotionEvent event) {
        return false;
    }
}
