// Stand-in for the Play services measurement internal zzhj (the measurement host): the members
// the app's merged runnables read.
package com.google.android.gms.measurement.internal;

public class zzhj {
    public zzag g = new zzag();

    private final zzfq ids = new zzfq();

    public zzfq j() {
        return ids;
    }
}
