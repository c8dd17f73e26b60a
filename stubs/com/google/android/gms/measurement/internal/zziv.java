// Stand-in for the Play services measurement internal zziv (a component of the host).
package com.google.android.gms.measurement.internal;

public class zziv {
    public Object a;
}
