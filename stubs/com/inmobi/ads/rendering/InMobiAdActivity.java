// Stand-in for InMobi's full-screen ad activity (com.inmobi.ads.rendering.InMobiAdActivity); only the static touch
// entries the app's merged touch listeners call. The stand-in shows no ad, so a touch is not consumed.
package com.inmobi.ads.rendering;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

public class InMobiAdActivity extends Activity {
    public static boolean a(InMobiAdActivity activity, View view, MotionEvent event) {
        return false;
    }

    public static boolean b(InMobiAdActivity activity, View view, MotionEvent event) {
        return false;
    }

    public static boolean c(InMobiAdActivity activity, View view, MotionEvent event) {
        return false;
    }
}
