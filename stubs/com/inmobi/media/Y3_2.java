// Stand-in for an obfuscated InMobi internal (com.inmobi.media.Y3_2, a view of an InMobi ad); only the static
// touch entries the app's merged touch listeners call. The stand-in holds no ad, so a touch is not consumed.
package com.inmobi.media;

import android.view.MotionEvent;
import android.view.View;

public class Y3_2 {
    public static boolean a(Y3_2 owner, View view, MotionEvent event) {
        return false;
    }

    public static boolean b(Y3_2 owner, View view, MotionEvent event) {
        return false;
    }

    public static boolean d(Y3_2 owner, View view, MotionEvent event) {
        return false;
    }
}
