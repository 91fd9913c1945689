/*
 * Shows the rules tutorial and records in the default preferences that the rules have been seen.
 * When the tutorial reports it is done, the StartGameAction callback launches the game at the
 * saved level with freshly parsed game content and closes this screen.
 */
package com.normerex.watizit.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.databinding.DataBindingUtil;

import com.normerex.watizit.R;
import com.normerex.watizit.databinding.GameLayoutBinding;
import com.normerex.watizit.game.GameContentParser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RulesActivity extends BaseActivity {
   private static final String rulesDisplayedKey = "RULES_DISPLAYED";
   private SharedPreferences mSettings;

   /**
    * mSettings is set in onCreate; calling this before then throws the Kotlin
    * uninitialized-property exception.
    */
   public static final SharedPreferences getSettings(RulesActivity activity) {
      SharedPreferences settings = activity.mSettings;
      if (settings == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mSettings");
         throw null;
      }
      return settings;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      final GameLayoutBinding binding = (GameLayoutBinding) DataBindingUtil.setContentView(this, R.layout.activity_rules);
      SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
      Intrinsics.checkNotNullExpressionValue(settings, "PreferenceManager.getDef…ltSharedPreferences(this)");
      this.mSettings = settings;
      if(settings == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mSettings");
         throw null;
      } else {
         // apply writes asynchronously, so the flag is set without blocking the UI thread.
         settings.edit().putBoolean(rulesDisplayedKey, true).apply();
         Intrinsics.checkNotNullExpressionValue(binding, "binding");

         // Starts the game at the saved level and closes the rules screen
         final class StartGameAction extends Lambda implements Function0 {
            StartGameAction() {
               super(0);
            }

            public final void startGame() {
               Intent intent = new Intent(RulesActivity.this, MainGameActivity.class);
               // With no saved level, the game starts at level 0.
               intent.putExtra("level", RulesActivity.getSettings(RulesActivity.this).getInt("level", 0));
               intent.putExtra("descriptor", new GameContentParser(RulesActivity.this.getResources()).getContent());
               // finish runs before startActivity, but the rules screen leaves the back stack
               // either way, so back from the game does not return here.
               RulesActivity.this.finish();
               RulesActivity.this.startActivity(intent);
            }

            @Override
            public Object invoke() {
               startGame();
               return Unit.INSTANCE;
            }
         }
         TutorialHelper.bindTutorial(binding, new StartGameAction());
      }
   }
}
