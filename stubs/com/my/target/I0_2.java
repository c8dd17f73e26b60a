// Stand-in for an obfuscated myTarget internal (com.my.target.I0_2, a full-screen ad view); only its listener
// type a_2 with the close call c() the app's merged click classes make.
package com.my.target;

public class I0_2 {
    public interface a_2 {
        void c();
    }
}
