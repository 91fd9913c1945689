// Stand-in for Google sign-in's GoogleSignInClient (not served here): silent sign-in with the kept account,
// and the intent of the sign-in screen.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /** Succeeds with the kept account when it grants the scopes asked, else fails with SIGN_IN_REQUIRED. */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (GoogleSignIn.hasPermissions(account, options.scopes)) {
            return Tasks.forResult(account);
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }

    /** The sign-in screen's intent; its extras carry the scopes asked and the server client id. */
    public Intent getSignInIntent() {
        String[] scopes = new String[options.scopes.length];
        for (int i = 0; i < scopes.length; i++) {
            scopes[i] = options.scopes[i].getScopeUri();
        }
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .putExtra("scopes", scopes)
                .putExtra("serverClientId", options.serverClientId);
    }

    /**
     * For tests, in place of the sign-in screen: the result intent it gives when the player picks accountId
     * on the screen opened by signInIntent. The account grants the scopes asked and carries a fresh server
     * auth code when one was requested. GoogleSignIn.getSignedInAccountFromIntent reads it.
     */
    public static Intent signInResult(Intent signInIntent, String accountId) {
        Intent result = new Intent()
                .putExtra("id", accountId)
                .putExtra("scopes", signInIntent.getStringArrayExtra("scopes"));
        if (signInIntent.getStringExtra("serverClientId") != null) {
            result.putExtra("serverAuthCode", UUID.randomUUID().toString());
        }
        return result;
    }
}
