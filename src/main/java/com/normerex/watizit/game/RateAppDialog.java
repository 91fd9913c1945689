/*
 * The Companion's show method builds a c.f.a.h_2 from the activity and sets it up with fixed
 * values through calls h to g. It then calls f and passes the activity, with a callback, to
 * c.f.a.g_2.p0.d. The callback logs the Firebase Analytics event "dislike_app" from a and
 * "go_to_rate_app" from b, and c passes the callback to a static helper.
 */
package com.normerex.watizit.game;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

public final class RateAppDialog {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public static void show(AppCompatActivity from) {
            // Configure the rating prompt
            c.f.a.h_2 postpone = new c.f.a.h_2(from);
            postpone.h(0);
            postpone.i(5);
            postpone.j(3);
            postpone.l(true);
            postpone.n(true);
            postpone.m(true);
            postpone.g(false);
            postpone.f();
            c.f.a.g_2.p0.d(from, new c.f.a.b_2.a_2() {
                @Override
                public void a() {
                    // Each callback gets the default analytics instance itself instead of
                    // BaseActivity's field, because show accepts any AppCompatActivity.
                    AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("dislike_app", Bundle.EMPTY);
                }

                @Override
                public void b() {
                    AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("go_to_rate_app", Bundle.EMPTY);
                }

                @Override
                public void c() {
                    c.f.a.b_2.a_2.a_3.a(this);
                }
            });
        }



        /**
         * Private, so the static Companion field is the only instance.
         */
        private Companion() {
        }

    }

}
