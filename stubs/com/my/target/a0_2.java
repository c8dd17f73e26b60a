// Stand-in for an obfuscated myTarget internal (com.my.target.a0_2, a full-screen ad view); only the field the
// app's merged click classes read: its listener A.
package com.my.target;

public class a0_2 {
    public I0_2.a_2 A;
}
