// Stand-in for the Play services measurement internal zzkx (the measurement service client):
// the members the app's merged runnables call. Nothing connects it here.
package com.google.android.gms.measurement.internal;

public class zzkx {
    public zzfl d;

    private final zzfw log = new zzfw();

    public zzfw zzj() {
        return log;
    }

    public void r() {
    }

    public void D() {
    }

    public void I() {
    }

    public void J() {
    }

    public boolean F() {
        return d != null;
    }
}
