// Stand-in for Firebase Authentication (not served): signing in with a Google credential signs in one local
// account (LocalAccount); the signed-in user lives for the process, and signOut forgets it.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        if (credential == null || !GoogleAuthProvider.PROVIDER_ID.equals(credential.getProvider())) {
            source.setException(new IllegalArgumentException("Only Google credentials are accepted"));
            return source.getTask();
        }
        FirebaseUser user = LocalAccount.user();
        currentUser = user;
        source.setResult(new AuthResult(user));
        return source.getTask();
    }

    public void signOut() {
        currentUser = null;
    }
}
