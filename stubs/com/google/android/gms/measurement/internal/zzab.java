// Stand-in for an obfuscated Firebase Analytics (measurement) internal: the logger the app's merged
// helpers hold a reference to.
package com.google.android.gms.measurement.internal;

public class zzab {
}
