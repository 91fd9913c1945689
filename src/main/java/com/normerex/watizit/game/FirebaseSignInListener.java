/*
 * Receives the result of a Firebase sign-in task started with a Play Games credential. On success
 * it logs and reads the current user from the held FirebaseAuth. On failure it logs the task's
 * exception and shows a short toast.
 */
package com.normerex.watizit.game;

import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import kotlin.jvm.internal.Intrinsics;

final class FirebaseSignInListener<TResult> implements OnCompleteListener<TResult> {
   final FirebaseAuth auth;
   final AppCompatActivity context;

   FirebaseSignInListener(FirebaseAuth auth, AppCompatActivity context) {
      this.auth = auth;
      this.context = context;
   }

   @Override
   public final void onComplete(Task<TResult> task) {
      Intrinsics.checkNotNullParameter(task, "task");
      if (task.isSuccessful()) {
         Log.d("SIGNIN", "signInWithCredential:success");
         this.auth.getCurrentUser();
      } else {
         Log.w("SIGNIN", "signInWithCredential:failure", task.getException());
         // The toast uses the held activity as its context.
         Toast.makeText(this.context, "Authentication failed.", Toast.LENGTH_SHORT).show();
      }

   }
}
