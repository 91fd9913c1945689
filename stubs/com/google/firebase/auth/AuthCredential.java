// Stand-in for Firebase Auth's AuthCredential (not served here): a provider and its one-time code.
package com.google.firebase.auth;

public final class AuthCredential {
    final String provider;
    final String code;

    AuthCredential(String provider, String code) {
        this.provider = provider;
        this.code = code;
    }
}
