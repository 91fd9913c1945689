/*
 * Keeps the player's coin count as the int key wallet in the SharedPreferences passed in, through
 * one shared instance. Each change is also logged as a Firebase Analytics event.
 */
package com.normerex.watizit.game;

import android.content.SharedPreferences;

import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.analytics.ktx.ParametersBuilder;
import com.google.firebase.ktx.Firebase;

import kotlin.jvm.internal.Intrinsics;

public final class WalletManager {
    public static final WalletManager instance = new WalletManager();

    private WalletManager() {
    }

    public final int getWallet(SharedPreferences settings) {
        Intrinsics.checkNotNullParameter(settings, "settings");
        // Returns 0 when the key has never been written.
        return settings.getInt("wallet", 0);
    }

    public final void spendWallet(SharedPreferences settings, int value) {
        Intrinsics.checkNotNullParameter(settings, "settings");
        int wallet = settings.getInt("wallet", 0);
        // There is no lower bound: spending 10 with 4 stored saves -6, and int overflow wraps
        // around.
        wallet -= value;
        // apply writes in the background, and the earlier read and this write are separate steps,
        // so two overlapping calls can lose one change.
        settings.edit().putInt("wallet", wallet).apply();
        ParametersBuilder params = new ParametersBuilder();
        params.param("value", String.valueOf(value));
        // The event carries the amount spent as a string, not the new balance.
        AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("spend_virtual_currency", params.getBundle());
    }

    public final void addWallet(SharedPreferences settings, int value) {
        Intrinsics.checkNotNullParameter(settings, "settings");
        int wallet = settings.getInt("wallet", 0);
        wallet += value;
        settings.edit().putInt("wallet", wallet).apply();
        ParametersBuilder params = new ParametersBuilder();
        params.param("value", String.valueOf(value));
        AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("earn_virtual_currency", params.getBundle());
    }

}
