// Stand-in for Play Games' Games (not served here): achievements are kept on the device per account.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
    private Games() {
    }

    public static AchievementsClient getAchievementsClient(Context context, GoogleSignInAccount account) {
        return new AchievementsClient(context.getSharedPreferences("games_achievements_" + account.getId(), Context.MODE_PRIVATE));
    }
}
