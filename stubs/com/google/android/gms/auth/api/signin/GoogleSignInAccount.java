// Stand-in for Google sign-in's GoogleSignInAccount (not served here): an account id, its server auth code
// and the scopes it granted.
package com.google.android.gms.auth.api.signin;

import java.util.Set;

public final class GoogleSignInAccount {
    final String id;
    final String serverAuthCode;
    final Set<String> scopes;

    GoogleSignInAccount(String id, String serverAuthCode, Set<String> scopes) {
        this.id = id;
        this.serverAuthCode = serverAuthCode;
        this.scopes = scopes;
    }

    /** The account id. */
    public String getId() {
        return id;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }
}
