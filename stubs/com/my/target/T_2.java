// Stand-in for an obfuscated myTarget internal (com.my.target.T_2, a card/list view of a native ad); only its
// listener type a_2, which the app's merged click classes read from the views that hold one.
package com.my.target;

public class T_2 {
    /** Listener of clicks on the cards of the view. */
    public interface a_2 {
    }
}
