// Stand-in for Firebase Auth's AuthResult (not served here): the user a sign-in gave.
package com.google.firebase.auth;

public final class AuthResult {
    public final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }
}
