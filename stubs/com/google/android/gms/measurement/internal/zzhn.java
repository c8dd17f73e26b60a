// Stand-in for the Play services measurement internal zzhn (the service binder of zznc).
package com.google.android.gms.measurement.internal;

public class zzhn {
    public final zznc a;

    public zzhn(zznc owner) {
        this.a = owner;
    }
}
