// Stand-in for an obfuscated InMobi internal (com.inmobi.media.Xb, the ad web view's JavaScript dialogs);
// only the members the app's merged listeners call: a button of a JS confirm dialog answers the page; a touch on the
// (absent) ad view is not consumed.
package com.inmobi.media;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;

public final class Xb {
    private Xb() {
    }

    public static boolean a(View view, MotionEvent event) {
        return false;
    }

    public static void b(JsResult result, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            result.confirm();
        } else {
            result.cancel();
        }
    }
}
