// Part of the FirebaseAuth stand-in: the one local account that every Google sign-in signs in.
package com.google.firebase.auth;

import java.util.Collections;

final class LocalAccount {
    static final String UID = "local-account";
    static final String NAME = "Local User";
    static final String EMAIL = "local.user@example.com";

    private LocalAccount() {
    }

    static FirebaseUser user() {
        UserInfo google = new UserInfo(UID, GoogleAuthProvider.PROVIDER_ID, NAME, EMAIL, null);
        return new FirebaseUser(UID, "firebase", NAME, EMAIL, null, Collections.singletonList(google));
    }
}
