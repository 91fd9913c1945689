// Stand-in for Firebase Auth's FirebaseAuth (not served here): signs in locally with a Play Games code.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser user;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** Succeeds for a Play Games credential with a non-empty code, else fails. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (!PlayGamesAuthProvider.PROVIDER_ID.equals(credential.provider) || credential.code.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("Invalid Play Games code"));
        }
        user = new FirebaseUser(credential.provider);
        return Tasks.forResult(new AuthResult(user));
    }

    /** The signed-in user, or null. */
    public FirebaseUser getCurrentUser() {
        return user;
    }
}
