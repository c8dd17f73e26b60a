// Part of the FirebaseAuth stand-in: an enrolled second factor.
package com.google.firebase.auth;

public abstract class MultiFactorInfo {
    private final String uid;
    private final String displayName;
    private final long enrollmentTimestamp;

    MultiFactorInfo(String uid, String displayName, long enrollmentTimestamp) {
        this.uid = uid;
        this.displayName = displayName;
        this.enrollmentTimestamp = enrollmentTimestamp;
    }

    public String getUid() { return uid; }

    public String getDisplayName() { return displayName; }

    public long getEnrollmentTimestamp() { return enrollmentTimestamp; }
}
