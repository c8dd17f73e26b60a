// Stand-in for the Play services measurement internal zznc (the measurement service worker): the
// calls the app's merged runnables make; it knows no app.
package com.google.android.gms.measurement.internal;

public class zznc {
    public void W() {
    }

    public zzo I(String appId) {
        return null;
    }

    public void m(zzae property, zzo app) {
    }

    public void E(zzae property, zzo app) {
    }
}
