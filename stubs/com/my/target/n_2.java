// Stand-in for an obfuscated myTarget internal (com.my.target.n_2, a native ad view); only the field the
// app's merged click classes read: its card listener p.
package com.my.target;

public class n_2 {
    public T_2.a_2 p;
}
