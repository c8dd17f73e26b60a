// Stand-in for an obfuscated InMobi internal (com.inmobi.media.e9_2, a native ad's click handler); only
// the member the app's merged click class calls. The stand-in serves no ad, so a click opens nothing.
package com.inmobi.media;

import android.view.View;

public class e9_2 {
    public static void a(e9_2 owner, View view) {
    }
}
