// Stand-in for the Play services measurement internal zzfy (one log level): writes to logcat.
package com.google.android.gms.measurement.internal;

import android.util.Log;

public class zzfy {
    private final String level;

    public zzfy(String level) {
        this.level = level;
    }

    public void b(String message) {
        Log.d("FA", level + " " + message);
    }

    public void c(String message, Object arg) {
        Log.d("FA", level + " " + message + " " + arg);
    }
}
