// Stand-in for the Play services measurement internal zzbf (its flags): the flag the app reads.
package com.google.android.gms.measurement.internal;

public final class zzbf {
    public static final Object L = new Object();

    private zzbf() {
    }
}
