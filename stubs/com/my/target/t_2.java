// Stand-in for an obfuscated myTarget internal (com.my.target.t_2, a native ad view); only the member the
// app's merged click classes reach: its click handler e.
package com.my.target;

import android.view.View;

public class t_2 {
    public final Clicks e = new Clicks();

    public static final class Clicks {
        /** A click on part [slot] of the ad view; the stand-in holds no ad, so there is nothing to open. */
        public void a(int slot, View view) {
        }
    }
}
