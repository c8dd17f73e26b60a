// Stand-in for an obfuscated InMobi internal (com.inmobi.media.Xb, the ad web view's JavaScript dialogs);
// only the member the app's merged listener calls: a button of a JS confirm dialog answers the page.
package com.inmobi.media;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class Xb {
    private Xb() {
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
