// Stand-in for the Play services measurement internal zzag (its settings): no setting is set.
package com.google.android.gms.measurement.internal;

public class zzag {
    public Object z(String appId, Object flag) {
        return null;
    }
}
