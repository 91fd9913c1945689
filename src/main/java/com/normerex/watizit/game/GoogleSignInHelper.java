/*
 * Gets a Google Play Games account and, on one path, signs it into Firebase. signIn stores the
 * success and fail callbacks in fields, then tries the last signed-in account, then a silent
 * sign-in. If the silent sign-in fails, it opens the sign-in screen with request code 4474.
 * handleSignInResult takes a completed sign-in task, calls the stored onSuccess, and then trades
 * the account's server auth code for a Firebase credential. signInSilently repeats the cached and
 * silent steps with its own callbacks and never opens the screen.
 */
package com.normerex.watizit.game;

import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PlayGamesAuthProvider;
import com.normerex.watizit.R;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class GoogleSignInHelper {
    /**
     * Set only by signIn and read later by handleSignInResult and the silent sign-in listener. If
     * handleSignInResult runs before any signIn, it treats the sign-in as failed, which then does
     * nothing because onFail is also null.
     */
    private Function1<? super GoogleSignInAccount, Unit> onSuccess;
    private Function0<Unit> onFail;

    private final void firebaseAuthWithPlayGames(GoogleSignInAccount acct, AppCompatActivity context) {
        Log.d("SIGNIN", "firebaseAuthWithPlayGames:" + acct.getId());
        FirebaseAuth auth = FirebaseAuth.getInstance();
        String serverAuthCode = acct.getServerAuthCode();
        // A missing server auth code throws a NullPointerException here. Neither catch clause in
        // handleSignInResult catches it, so it reaches that method's caller after onSuccess has
        // already run.
        if (serverAuthCode == null) {
            Intrinsics.throwNpe();
        }

        AuthCredential credential = PlayGamesAuthProvider.getCredential(serverAuthCode);
        // The outcome only goes to FirebaseSignInListener, which logs it; neither stored callback
        // hears about it.
        auth.signInWithCredential(credential).addOnCompleteListener(new FirebaseSignInListener<>(auth, context));
    }

    public final void handleSignInResult(Task<GoogleSignInAccount> completedTask, final AppCompatActivity context) {
        Intrinsics.checkNotNullParameter(completedTask, "completedTask");
        Intrinsics.checkNotNullParameter(context, "context");

        Function0<Unit> failCallback;
        try {
            // getResult throws RuntimeExecutionException when the task failed; that is caught
            // below and sent to onFail.
            GoogleSignInAccount account = completedTask.getResult();
            if (account != null) {
                Function1<? super GoogleSignInAccount, Unit> successCallback = this.onSuccess;
                Unit handled;
                if (successCallback != null) {
                    successCallback.invoke(account);
                    // onSuccess runs before the Firebase step, and only this path reaches
                    // Firebase; the cached and silent paths in signIn call onSuccess alone.
                    this.firebaseAuthWithPlayGames(account, context);
                    handled = Unit.INSTANCE;
                } else {
                    handled = null;
                }

                // handled is non-null only when onSuccess existed and ran.
                if (handled != null) {
                    return;
                }
            }

            // No account or no success callback: reported as a failed sign-in
            throw new ApiException(Status.RESULT_INTERNAL_ERROR);
        } catch (ApiException apiException) {
            // Both catch clauses do the same thing: read onFail, and return quietly when it is
            // null.
            failCallback = this.onFail;
            if (failCallback == null) {
                return;
            }
        } catch (RuntimeExecutionException executionException) {
            failCallback = this.onFail;
            if (failCallback == null) {
                return;
            }
        }

        // Reached only from a catch clause with a non-null onFail, so onFail runs at most once per
        // call.
        failCallback.invoke();
    }

    public final void signIn(final AppCompatActivity from, Function1<? super GoogleSignInAccount, Unit> success, Function0<Unit> fail) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(success, "success");
        Intrinsics.checkNotNullParameter(fail, "fail");
        this.onSuccess = success;
        this.onFail = fail;
        // Games sign-in defaults plus a request for a server auth code for the web client id; that
        // code is what firebaseAuthWithPlayGames later exchanges.
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        builder.requestServerAuthCode(from.getString(R.string.default_web_client_id));
        GoogleSignInOptions gso = builder.build();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(from);
        Scope[] scopes = gso.getScopeArray();
        // The cached account is used only when it exists and already grants every scope in the
        // options; otherwise a silent sign-in is tried.
        if (GoogleSignIn.hasPermissions(account, Arrays.copyOf(scopes, scopes.length)) && account != null) {
            Function1<? super GoogleSignInAccount, Unit> successCallback = this.onSuccess;
            if (successCallback != null) {
                successCallback.invoke(account);
            }
        } else {
            // The listener reads onSuccess when it fires, so a later signIn that replaces the
            // callbacks changes which callback runs here.
            GoogleSignIn.getClient(from, gso).silentSignIn().addOnCompleteListener(new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public final void onComplete(Task<GoogleSignInAccount> task) {
                    Intrinsics.checkNotNullParameter(task, "task");
                    // A failed silent sign-in does not call onFail here; it opens the sign-in
                    // screen instead.
                    if (task.isSuccessful()) {
                        Function1<? super GoogleSignInAccount, Unit> successCallback = GoogleSignInHelper.this.onSuccess;
                        if (successCallback != null) {
                            GoogleSignInAccount result = task.getResult();
                            if (result == null) {
                                Intrinsics.throwNpe();
                            }

                            successCallback.invoke(result);
                        }
                    } else {
                        // Silent sign-in failed: fall back to the interactive sign-in screen
                        GoogleSignInOptions.Builder retryBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
                        retryBuilder.requestServerAuthCode(from.getString(R.string.default_web_client_id));
                        GoogleSignInOptions retryOptions = retryBuilder.build();
                        GoogleSignInClient client = GoogleSignIn.getClient(from, retryOptions);
                        Intent signInIntent = client.getSignInIntent();
                        // Android delivers the screen's result to the activity's onActivityResult
                        // with request code 4474.
                        from.startActivityForResult(signInIntent, 4474);
                    }

                }
            });
        }

    }

    /**
     * The cached and silent part of signIn: where signIn would open the sign-in screen, fail runs
     * instead. The callbacks of signIn are left as they are.
     */
    public final void signInSilently(AppCompatActivity from, final Function1<? super GoogleSignInAccount, Unit> success, final Function0<Unit> fail) {
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        builder.requestServerAuthCode(from.getString(R.string.default_web_client_id));
        GoogleSignInOptions gso = builder.build();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(from);
        // Same test as in signIn, with the null check made first.
        if (account != null && GoogleSignIn.hasPermissions(account, gso.getScopeArray())) {
            success.invoke(account);
        } else {
            GoogleSignIn.getClient(from, gso).silentSignIn().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    success.invoke(task.getResult());
                } else {
                    fail.invoke();
                }
            });
        }
    }

}
