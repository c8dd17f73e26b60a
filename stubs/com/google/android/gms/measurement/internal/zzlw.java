// Stand-in for the Play services measurement internal zzlw (the service connection of zzkx).
package com.google.android.gms.measurement.internal;

public class zzlw {
    public boolean a;
    public final zzkx c;

    public zzlw(zzkx client) {
        this.c = client;
    }
}
