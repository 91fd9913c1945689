// Stand-in for Google sign-in's GoogleSignInOptions (not served here): the scopes asked and the server client id.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

public final class GoogleSignInOptions {
    /** Play Games sign-in. */
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN =
            new GoogleSignInOptions(new Scope[]{new Scope("https://www.googleapis.com/auth/games_lite")}, null);

    final Scope[] scopes;
    /** Set when a server auth code is requested. */
    final String serverClientId;

    private GoogleSignInOptions(Scope[] scopes, String serverClientId) {
        this.scopes = scopes;
        this.serverClientId = serverClientId;
    }

    public Scope[] getScopeArray() {
        return scopes;
    }

    public static final class Builder {
        private final Scope[] scopes;
        private String serverClientId;

        public Builder(GoogleSignInOptions options) {
            scopes = options.scopes;
            serverClientId = options.serverClientId;
        }

        /** Requests a server auth code for this server client id. */
        public Builder requestServerAuthCode(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes, serverClientId);
        }
    }
}
