// Stand-in for an obfuscated myTarget internal (com.my.target.s0_2, a native ad view); only the members
// the app's merged click and visibility classes reach: its click handler g.
package com.my.target;

import android.view.View;

public class s0_2 {
    public final Clicks g = new Clicks();

    public static final class Clicks {
        /** The ad the clicks go to; the stand-in shows none. */
        public Object a;

        /** A click on part [slot] of the ad view; with no ad there is nothing to open. */
        public void a(int slot, View view) {
        }
    }
}
