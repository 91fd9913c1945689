/*
 * Wires the home screen binding to its actions. Each drawer or start button runs the matching
 * callback passed in by the caller, and a banner ad is loaded for users without premium. A
 * LiveData observer tied to the given lifecycle owner keeps the premium button and label in step
 * with the premium state. The function keeps no state of its own; everything it sets lives on the
 * binding's views and the listeners it attaches.
 */
package com.normerex.watizit.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;
import com.normerex.watizit.BuildConfig;
import com.normerex.watizit.databinding.MainLayoutBinding;
import com.normerex.watizit.game.Billing;
import com.normerex.watizit.game.ResourceHelper;
import com.normerex.watizit.viewmodel.HomeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class HomeScreenBinder {

    @SuppressLint("RtlHardcoded")
    public static final void bindHomeScreen(final MainLayoutBinding b, final Context c, LifecycleOwner lf, HomeViewModel vm, final Function0<Unit> onOptions, final Function0<Unit> onAchievements, final Function0<Unit> onPlay, final Function0<Unit> onPremium, final Function0<Unit> onRules, final Function0<Unit> onShare) {
        // Each parameter is checked for null up front, so a null argument throws before any
        // listener is attached.
        Intrinsics.checkNotNullParameter(b, "b");
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(lf, "lf");
        Intrinsics.checkNotNullParameter(vm, "vm");
        Intrinsics.checkNotNullParameter(onOptions, "onOptions");
        Intrinsics.checkNotNullParameter(onAchievements, "onAchievements");
        Intrinsics.checkNotNullParameter(onPlay, "onPlay");
        Intrinsics.checkNotNullParameter(onPremium, "onPremium");
        Intrinsics.checkNotNullParameter(onRules, "onRules");
        Intrinsics.checkNotNullParameter(onShare, "onShare");
        b.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Gravity.LEFT opens the drawer on the left edge whatever the layout direction,
                // which is why RtlHardcoded is suppressed.
                b.drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        b.menuAchievementsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Menu actions run their callback first, then close the drawer. The same pattern
                // repeats for options, play, premium and rules.
                onAchievements.invoke();
                b.drawerLayout.closeDrawers();
            }
        });
        b.menuOptionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onOptions.invoke();
                b.drawerLayout.closeDrawers();
            }
        });
        b.homeStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onPlay.invoke();
                b.drawerLayout.closeDrawers();
            }
        });
        b.menuPremiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onPremium.invoke();
                b.drawerLayout.closeDrawers();
            }
        });
        b.menuReglesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onRules.invoke();
                b.drawerLayout.closeDrawers();
            }
        });
        b.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onShare.invoke();
                // Share is the only action that logs an analytics event, and it leaves the drawer
                // alone.
                AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("share", Bundle.EMPTY);
            }
        });
        // Ads are shown only to users without premium
        if(!Intrinsics.areEqual(Billing.Companion.getPremium().getValue(), Boolean.valueOf(true))) {
            // areEqual treats a null premium value like false, so ads are also requested while
            // premium is still unknown. This check runs once, at bind time; the observer below
            // changes only the premium button and label.
            final AdRequest adRequest = (new AdRequest.Builder()).build();
            final AdView adView = new AdView(c);
            adView.setAdSize(AdSize.BANNER);
            // AS_PROD picks the production ad unit; otherwise the test unit is used.
            adView.setAdUnitId(BuildConfig.AS_PROD?ResourceHelper.adUnitIdSecondary:ResourceHelper.adUnitIdTestB);
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Clearing the container first keeps at most one banner in it; index -1
                    // appends the view.
                    b.adView.removeAllViews();
                    b.adView.addView(adView, -1);
                }
            });
        }

        // Observing with the lifecycle owner stops updates once that owner is destroyed. Premium
        // and non-premium show opposite views: true hides the premium button and shows the premium
        // label, and false does the reverse.
        Billing.Companion.getPremium().observe(lf, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean it) {
                ImageView premiumButton = b.menuPremiumButton;
                int visibility;
                if(it.booleanValue()) {
                    visibility = View.GONE;
                } else {
                    visibility = View.VISIBLE;
                }

                premiumButton.setVisibility(visibility);
                TextView premiumLabel = b.premiumLabel;
                if(it.booleanValue()) {
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.GONE;
                }

                premiumLabel.setVisibility(visibility);
            }
        });
    }
}
