// Stand-in for Google sign-in's GoogleSignIn (not served here): the last signed-in account is kept in the
// app's SharedPreferences.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.HashSet;

public final class GoogleSignIn {
    /** The app context of the latest call, where getSignedInAccountFromIntent keeps the account it reads. */
    private static Context appContext;

    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("id", null);
        if (id == null) {
            return null;
        }
        return new GoogleSignInAccount(id, prefs.getString("serverAuthCode", null),
                prefs.getStringSet("scopes", new HashSet<>()));
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        if (account == null) {
            return false;
        }
        for (Scope scope : scopes) {
            if (!account.scopes.contains(scope.getScopeUri())) {
                return false;
            }
        }
        return true;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        prefs(context);
        return new GoogleSignInClient(appContext, options);
    }

    /** The account the sign-in screen's result carries, kept as the last signed-in one; fails when it carries none. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra("id"),
                data.getStringExtra("serverAuthCode"),
                new HashSet<>(Arrays.asList(data.getStringArrayExtra("scopes"))));
        // keep() writes through the app context recorded by an earlier getClient or
        // getLastSignedInAccount call here, so with no such earlier call prefs(null) throws a
        // NullPointerException, whereas the library reads the result intent without needing any
        // earlier call.
        keep(account);
        return Tasks.forResult(account);
    }

    static void keep(GoogleSignInAccount account) {
        prefs(appContext).edit()
                .putString("id", account.id)
                .putString("serverAuthCode", account.serverAuthCode)
                .putStringSet("scopes", account.scopes)
                .apply();
    }

    private static SharedPreferences prefs(Context context) {
        appContext = context.getApplicationContext();
        return appContext.getSharedPreferences("google_sign_in", Context.MODE_PRIVATE);
    }
}
