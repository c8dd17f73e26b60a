// Stand-in for an obfuscated InMobi internal (com.inmobi.media.D8_2, the banner ad's renderer); only the member the
// app's merged runnable calls: showing a loaded ad puts a plain blank view into the container.
package com.inmobi.media;

import android.view.View;
import android.view.ViewGroup;

public final class D8_2 {
    public static void a(D8_2 renderer, J8_2 ad, ViewGroup container) {
        container.removeAllViews();
        container.addView(new View(container.getContext()));
    }
}
