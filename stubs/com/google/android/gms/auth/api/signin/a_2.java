// Stand-in for Google sign-in's reader of the sign-in screen's result (not served here).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.HashSet;

public final class a_2 {
    private a_2() {
    }

    /** The account the result carries, kept as the last signed-in one; fails when it carries none. */
    public static Task<GoogleSignInAccount> d(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra("id"),
                data.getStringExtra("serverAuthCode"),
                new HashSet<>(Arrays.asList(data.getStringArrayExtra("scopes"))));
        GoogleSignIn.keep(account);
        return Tasks.forResult(account);
    }
}
