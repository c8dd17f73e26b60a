// Stand-in for the Play services measurement internal zzfq (the app id source).
package com.google.android.gms.measurement.internal;

public class zzfq {
    public String y() {
        return null;
    }
}
