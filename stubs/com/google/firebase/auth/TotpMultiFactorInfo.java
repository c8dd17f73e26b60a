// Part of the FirebaseAuth stand-in: a second factor by authenticator app (TOTP).
package com.google.firebase.auth;

import com.google.android.gms.internal.firebase_auth_api.zzagq;

public class TotpMultiFactorInfo extends MultiFactorInfo {
    private final zzagq totpInfo;

    public TotpMultiFactorInfo(String uid, String displayName, long enrollmentTimestamp, zzagq totpInfo) {
        super(uid, displayName, enrollmentTimestamp);
        this.totpInfo = totpInfo;
    }
}
