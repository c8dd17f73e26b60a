// Stand-in for an obfuscated FirebaseAuth internal (an enrolled second factor as the server sends it);
// only the members the app's merged helpers call.
package com.google.android.gms.internal.firebase_auth_api;

public class zzafq {
    private final String uid;
    private final String displayName;
    private final long enrollmentTimestamp;
    private final String phoneNumber;
    private final zzagq totpInfo;

    public zzafq(String uid, String displayName, long enrollmentTimestamp, String phoneNumber, zzagq totpInfo) {
        this.uid = uid;
        this.displayName = displayName;
        this.enrollmentTimestamp = enrollmentTimestamp;
        this.phoneNumber = phoneNumber;
        this.totpInfo = totpInfo;
    }

    public String zza() { return uid; }

    public zzagq zzb() { return totpInfo; }

    public long zzc() { return enrollmentTimestamp; }

    public String zzd() { return displayName; }

    public String zze() { return phoneNumber; }
}
