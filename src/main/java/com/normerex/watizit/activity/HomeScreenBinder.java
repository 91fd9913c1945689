package com.normerex.watizit.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;
import com.normerex.watizit.BuildConfig;
import com.normerex.watizit.databinding.MainLayoutBinding;
import com.normerex.watizit.game.Billing;
import com.normerex.watizit.game.ResourceHelper;
import com.normerex.watizit.viewmodel.HomeViewModel;

import f.m;
import f.r.c.h_2;

public final class HomeScreenBinder {

    /**
     * Drawer items and the start button run their callback, then make the same drawerLayout call.
     * Share instead runs its callback and logs an analytics event.
     */
    @SuppressLint("RtlHardcoded")
    public static final void bindHomeScreen(final MainLayoutBinding b, final Context c, LifecycleOwner lf, HomeViewModel vm, final f.r.b.a_2<m> onOptions, final f.r.b.a_2<m> onAchievements, final f.r.b.a_2<m> onPlay, final f.r.b.a_2<m> onPremium, final f.r.b.a_2<m> onRules, final f.r.b.a_2<m> onShare) {
        h_2.c(b, "b");
        h_2.c(c, "c");
        h_2.c(lf, "lf");
        h_2.c(vm, "vm");
        h_2.c(onOptions, "onOptions");
        h_2.c(onAchievements, "onAchievements");
        h_2.c(onPlay, "onPlay");
        h_2.c(onPremium, "onPremium");
        h_2.c(onRules, "onRules");
        h_2.c(onShare, "onShare");
        b.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                b.drawerLayout.G(3);
            }
        });
        b.menuAchievementsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onAchievements.b();
                b.drawerLayout.f();
            }
        });
        b.menuOptionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onOptions.b();
                b.drawerLayout.f();
            }
        });
        b.homeStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onPlay.b();
                b.drawerLayout.f();
            }
        });
        b.menuPremiumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onPremium.b();
                b.drawerLayout.f();
            }
        });
        b.menuReglesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onRules.b();
                b.drawerLayout.f();
            }
        });
        b.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onShare.b();
                // The event is logged after onShare runs and carries no parameters; Bundle.EMPTY
                // is a shared, immutable bundle.
                FirebaseAnalytics analytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
                String eventName = "share";
                Bundle params = Bundle.EMPTY;
                analytics.logEvent(eventName, params);
            }
        });
        // Ads are shown only to users without premium
        if(!h_2.a(Billing.Companion.getPremiumState().e(), Boolean.valueOf(true))) {
            final AdRequest adRequest = (new AdRequest.Builder()).build();
            final AdView adView = new AdView(c);
            adView.setAdSize(AdSize.g);
            // AS_PROD selects the secondary unit ID; otherwise the test unit ID is used. The
            // choice is read once, at bind time.
            Boolean isProd = BuildConfig.AS_PROD;
            h_2.b(isProd, "BuildConfig.AS_PROD");
            adView.setAdUnitId(isProd.booleanValue()?ResourceHelper.adUnitIdSecondary:ResourceHelper.adUnitIdTestB);
            adView.loadAd(adRequest);
            // The listener is set after loadAd. The banner is placed into b.adView only from the
            // overridden listener method. removeAllViews runs first, so the banner is the
            // container's only child, and index -1 appends it at the end.
            adView.setAdListener(new AdListener() {
                @Override
                public void j() {
                    super.j();
                    b.adView.removeAllViews();
                    b.adView.addView(adView, -1);
                }
            });
        }

        // The premium button and the premium label are never visible together. True hides the
        // button and shows the label, and false does the reverse.
        Billing.Companion.getPremiumState().g(lf, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean it) {
                ImageView premiumButton = b.menuPremiumButton;
                h_2.b(premiumButton, "b.menuPremiumButton");
                h_2.b(it, "it");
                // Holds the View visibility constants 8 (GONE) and 0 (VISIBLE), which
                // setVisibility accepts as int.
                byte visibility;
                if(it.booleanValue()) {
                    visibility = 8;
                } else {
                    visibility = 0;
                }

                premiumButton.setVisibility(visibility);
                TextView premiumLabel = b.premiumLabel;
                h_2.b(premiumLabel, "b.premiumLabel");
                if(it.booleanValue()) {
                    visibility = 0;
                } else {
                    visibility = 8;
                }

                premiumLabel.setVisibility(visibility);
            }
        });
    }
}
