/*
 * Base for activities that start a Google sign-in and hand the result to a GoogleSignInHelper
 * owned by the activity. onActivityResult picks out results for request code 4474, extracts the
 * account task from the returned intent and passes it, with this activity, to the helper. Results
 * for other request codes only reach the superclass.
 */
package com.normerex.watizit.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.normerex.watizit.game.GoogleSignInHelper;

public class SignInActivity extends BaseActivity {

    /**
     * One helper per activity instance. Subclasses reach it through getSignInHelper, so they share
     * the instance that receives the results.
     */
    private final GoogleSignInHelper signInHelper = new GoogleSignInHelper();

    public SignInActivity() {
        super();
    }

    protected final GoogleSignInHelper getSignInHelper() {
        return signInHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The returned FirebaseAuth is not kept; the call only obtains the default instance while
        // the activity is created.
        FirebaseAuth.getInstance();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4474) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            signInHelper.handleSignInResult(task, this);
        }
    }

}
