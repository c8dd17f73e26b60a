// Part of the FirebaseAuth stand-in: the signed-in account and the providers linked to it.
package com.google.firebase.auth;

import android.net.Uri;
import java.util.List;

public class FirebaseUser extends UserInfo {
    private final List<? extends UserInfo> providerData;

    FirebaseUser(String uid, String providerId, String displayName, String email, Uri photoUrl,
                 List<? extends UserInfo> providerData) {
        super(uid, providerId, displayName, email, photoUrl);
        this.providerData = providerData;
    }

    public List<? extends UserInfo> getProviderData() {
        return providerData;
    }
}
