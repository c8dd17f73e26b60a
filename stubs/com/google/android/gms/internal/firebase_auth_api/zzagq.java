// Stand-in for an obfuscated FirebaseAuth internal (the TOTP details of an enrolled second factor).
package com.google.android.gms.internal.firebase_auth_api;

public class zzagq {
}
