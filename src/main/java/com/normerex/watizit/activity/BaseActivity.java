/*
 * Gives each subclass activity a Firebase Analytics handle. Both onCreate overloads set the field
 * before calling the superclass, so subclass code reached from super.onCreate already finds it.
 * getFirebaseAnalytics acts like a Kotlin lateinit getter: it throws an uninitialized-property
 * exception if read before onCreate.
 */
package com.normerex.watizit.activity;

import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import kotlin.jvm.internal.Intrinsics;

public class BaseActivity extends AppCompatActivity {

    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Never returns null. Reading the field before either onCreate has run ends in the thrown
     * exception rather than a null result.
     */
    public final FirebaseAnalytics getFirebaseAnalytics() {
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
        }

        return analytics;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.firebaseAnalytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        this.firebaseAnalytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
        super.onCreate(savedInstanceState, persistentState);
    }
}
