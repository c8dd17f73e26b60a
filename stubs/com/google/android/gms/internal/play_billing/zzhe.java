// Stand-in for an obfuscated internal of Google Play Billing (the billing log event message the
// library hands to its transport): not served here. Only the member the app reaches: zzc(), the
// message's bytes (a message with no fields is no bytes).
package com.google.android.gms.internal.play_billing;

public final class zzhe {
    public byte[] zzc() {
        return new byte[0];
    }
}
