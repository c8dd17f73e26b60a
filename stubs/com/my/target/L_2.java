// Stand-in for an obfuscated myTarget internal (com.my.target.L_2, the native ad engine); only the members the
// app's merged click classes reach: the ad d, the card click b(...), and its card listener a_2.
package com.my.target;

import android.content.Context;

import nativead.AdConfig;
import nativead.NativeAdCard;

public class L_2 {
    public AdConfig d;

    /** A click on [card] of the ad; the stand-in opens nothing. */
    public void b(NativeAdCard card, String url, int source, Context context) {
    }

    /** The engine's listener of card clicks. */
    public static class a_2 {
        public L_2 a;
    }
}
