// Stand-in for an obfuscated InMobi internal (com.inmobi.media.A2_2, a view of an InMobi ad); only the static
// click entry the app's merged click classes call. The stand-in holds no ad, so a click opens nothing.
package com.inmobi.media;

import android.view.View;

public class A2_2 {
    public static void a(A2_2 owner, View view) {
    }
}
