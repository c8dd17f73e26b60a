// Stand-in for the Play services measurement internal zzfw (its log): the log levels the app's
// merged runnables write to.
package com.google.android.gms.measurement.internal;

public class zzfw {
    public final zzfy f = new zzfy("E");
    public final zzfy m = new zzfy("I");
    public final zzfy n = new zzfy("D");
}
