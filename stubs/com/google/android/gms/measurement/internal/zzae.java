// Stand-in for the Play services measurement internal zzae (a conditional user property).
package com.google.android.gms.measurement.internal;

public class zzae {
    public String a;
    public zzno c = new zzno();
}
