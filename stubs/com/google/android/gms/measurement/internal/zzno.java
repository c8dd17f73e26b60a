// Stand-in for the Play services measurement internal zzno (a user property value).
package com.google.android.gms.measurement.internal;

public class zzno {
    public Object k0() {
        return null;
    }
}
