// Stand-in for an obfuscated myTarget internal (com.my.target.u_2, a native ad card view); only the field the
// app's merged click classes read: its card listener s.
package com.my.target;

public class u_2 {
    public T_2.a_2 s;
}
