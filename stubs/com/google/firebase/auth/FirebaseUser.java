// Stand-in for Firebase Auth's FirebaseUser (not served here): the signed-in user and the provider it signed in with.
package com.google.firebase.auth;

public final class FirebaseUser {
    public final String providerId;

    FirebaseUser(String providerId) {
        this.providerId = providerId;
    }
}
