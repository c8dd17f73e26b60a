// Stand-in for googleid's GetSignInWithGoogleOption (not served): asks Credential Manager for a Google ID token
// for the app's server client id.
package com.google.android.libraries.identity.googleid;

import android.os.Bundle;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCustomCredentialOption;

public final class GetSignInWithGoogleOption extends GetCustomCredentialOption {
    static final String BUNDLE_KEY_SERVER_CLIENT_ID = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_SERVER_CLIENT_ID";

    private final String serverClientId;

    public GetSignInWithGoogleOption(String serverClientId) {
        super(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, data(serverClientId), data(serverClientId), false);
        this.serverClientId = serverClientId;
    }

    private static Bundle data(String serverClientId) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_SERVER_CLIENT_ID, serverClientId);
        return bundle;
    }

    public String getServerClientId() {
        return serverClientId;
    }
}
