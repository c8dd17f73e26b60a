// Stand-in for the Play services measurement internal zzo (an app's measurement data).
package com.google.android.gms.measurement.internal;

public class zzo {
}
