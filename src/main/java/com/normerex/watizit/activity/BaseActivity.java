package com.normerex.watizit.activity;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import f.r.c.h_2;

public class BaseActivity extends androidx.appcompat.app.c_2 {

    public FirebaseAnalytics firebaseAnalytics;

    public final FirebaseAnalytics getFirebaseAnalytics() {
        // The field stays null until one of the two onCreate overloads has run.
        FirebaseAnalytics analytics = this.firebaseAnalytics;
        if (analytics == null) {
            h_2.j("firebaseAnalytics");
        }

        return analytics;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so code running during the superclass's creation already
        // finds the field set. Both overloads do the same.
        FirebaseAnalytics firebaseAnalytics = com.google.firebase.analytics.ktx.a_2.a(com.google.firebase.ktx.a_2.a);
        this.firebaseAnalytics = firebaseAnalytics;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        FirebaseAnalytics firebaseAnalytics = com.google.firebase.analytics.ktx.a_2.a(com.google.firebase.ktx.a_2.a);
        this.firebaseAnalytics = firebaseAnalytics;
        super.onCreate(savedInstanceState, persistentState);
    }
}
