/*
 * Loads and shows a rewarded ad and runs a caller-supplied action once per earned reward. The
 * constructor starts the first load. Each load replaces rewardedAd with a new ad for the
 * production or test unit id, chosen by BuildConfig.AS_PROD. showAd shows the current ad if it has
 * loaded and otherwise shows a toast. Its callback sets rewardEarned when the user earns the
 * reward, and on close it requests a fresh ad, then runs the action only if the flag was set.
 */
package com.normerex.watizit.game;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;
import com.normerex.watizit.BuildConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RewardAdManager {
    /**
     * Replaced by every loadAd call; showAd always reads whichever ad was created last.
     */
    public RewardedAd rewardedAd;
    /**
     * Never reset. All load failures over the manager's life, including reloads after a close,
     * count toward the one limit of three retries.
     */
    private int retryCount;
    private boolean rewardEarned;
    private final RewardedAdLoadCallback loadCallback;
    /**
     * Must be an Activity for showAd, which casts it when showing a loaded ad. Any other Context
     * makes that cast throw ClassCastException.
     */
    private Context context;
    private Function0<Unit> rewardAction;

   public final Context getContext() {
        return this.context;
    }

    public final Function0<Unit> getRewardAction() {
        return this.rewardAction;
    }

    public RewardAdManager(Context context, Function0<Unit> rewardAction) {
        super();
        this.context = context;
        this.rewardAction = rewardAction;
        // Built once and reused for every load request, so every load shares the failure counter.
        this.loadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                Log.d("REWARD_AD", "Ad failed to load with error : " + errorCode);
                // From the constructor's first load, failures at counts 0, 1 and 2 each start a
                // new load. That gives four attempts in all, after which failures are only logged.
                if(retryCount < 3) {
                    loadAd();
                    retryCount = retryCount + 1;
                }

            }

            @Override
            public void onRewardedAdLoaded() {
                Log.d("REWARD_AD", "A reward Ad is available");
            }
        };
        this.loadAd();
    }

   public final void loadAd() {
      String adUnitId;
      if(BuildConfig.AS_PROD) {
         adUnitId = ResourceHelper.adUnitIdMain;
      } else {
        adUnitId = ResourceHelper.adUnitIdTestA;
      }

      RewardedAd ad = new RewardedAd(this.context, adUnitId);
      this.rewardedAd = ad;
      ad.loadAd(new AdRequest.Builder().build(), this.loadCallback);
   }

   public final void showAd() {
      // Logged on every call, whether or not an ad is then shown.
      AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("ask_for_reward", Bundle.EMPTY);
      RewardedAd ad = this.rewardedAd;
      // A Kotlin-style lateinit check. The constructor's loadAd has already assigned rewardedAd,
      // so this throws only if the public field was set to null from outside.
      if(ad == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rewardedAd");
      }

      if(ad.isLoaded()) {
         RewardedAdCallback adCallback = new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
               Log.d("REWARD_AD", "The rewarded ad is opened");
            }

            @Override
            public void onRewardedAdClosed() {
               Log.d("REWARD_AD", "The rewarded ad has been closed");
               // A new ad is requested before the reward is handled, so the next showAd has one
               // loading whether or not this reward was earned.
               loadAd();
               // The reward action runs only if onUserEarnedReward fired before the close. The
               // flag is then cleared, so one earned reward grants one action.
               if(rewardEarned) {
                  AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("consume_reward", Bundle.EMPTY);
                  getRewardAction().invoke();
                  rewardEarned = false;
               } else {
                  AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("reward_not_earned", Bundle.EMPTY);
               }

            }

            @Override
            public void onRewardedAdFailedToShow(int errorCode) {
               Log.d("REWARD_AD", "The rewarded ad failed to show");
            }

            @Override
            public void onUserEarnedReward(RewardItem reward) {
               Log.d("REWARD_AD", "The rewarded ad has finished and user earned " + reward);
               // Shown when the reward is earned, before the ad closes; the reward action itself
               // waits for onRewardedAdClosed.
               Toast.makeText(getContext(), "Vous pouvez fermer l'annonce pour bénéficier de votre joker..", Toast.LENGTH_SHORT).show();
               rewardEarned = true;
               AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("reward_earned", Bundle.EMPTY);
            }
         };
         RewardedAd loadedAd = this.rewardedAd;
         if(loadedAd == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rewardedAd");
         }

         // This cast is where a non-Activity context fails.
         loadedAd.show((Activity)this.context, adCallback);
      } else {
         // No action runs and no new load is requested here. A later showAd call succeeds once the
         // pending load finishes.
         Log.d("REWARD_AD", "The rewarded ad wasn't loaded yet.");
         Toast.makeText(this.context, "Impossible d'afficher l'annonce pour le moment. Réessayez plus tard.", Toast.LENGTH_SHORT).show();
      }

   }


}
