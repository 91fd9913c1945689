/*
 * Thin wrappers that forward an achievement unlock, or an increment by the given amount, to the
 * AchievementsClient. Both return true at once, without waiting for the client's result.
 */
package com.normerex.watizit.game;

import android.content.Context;

import com.google.android.gms.games.AchievementsClient;

public class GamesHelper {

    public static boolean unlockAchievement(AchievementsClient achievementsClient, Context context, String achievementId) {
        achievementsClient.unlock(achievementId);
        return true;
    }

    public static boolean incrementAchievement(AchievementsClient achievementsClient, Context context, String achievementId, int amount) {
        achievementsClient.increment(achievementId, amount);
        return true;
    }

}
