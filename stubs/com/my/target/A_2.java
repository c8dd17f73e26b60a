// Stand-in for an obfuscated myTarget internal (com.my.target.A_2, a native ad presenter); only its card
// listener b_2, which the app's merged click classes call.
package com.my.target;

public class A_2 {
    /** The presenter's listener of card clicks; the stand-in shows no ad, so a click opens nothing. */
    public static class b_2 implements T_2.a_2 {
        /** A click on card [position]. */
        public void a(int position) {
        }

        /** A click on the close/cancel control. */
        public void c() {
        }
    }
}
