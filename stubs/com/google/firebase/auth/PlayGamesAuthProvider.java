// Stand-in for Firebase Auth's PlayGamesAuthProvider (not served here): a credential from a server auth code.
package com.google.firebase.auth;

public final class PlayGamesAuthProvider {
    static final String PROVIDER_ID = "playgames.google.com";

    private PlayGamesAuthProvider() {
    }

    public static AuthCredential getCredential(String serverAuthCode) {
        return new AuthCredential(PROVIDER_ID, serverAuthCode);
    }
}
