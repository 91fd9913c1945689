package com.normerex.watizit.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.databinding.DataBindingUtil;

import com.normerex.watizit.R;
import com.normerex.watizit.databinding.GameLayoutBinding;
import com.normerex.watizit.game.GameContentParser;

import f.m;
import f.r.c.h_2;
import f.r.c.i_2;

public final class RulesActivity extends BaseActivity {
   private static final String rulesDisplayedKey = "RULES_DISPLAYED";
   private SharedPreferences mSettings;

   /**
    * mSettings is assigned in onCreate, so this accessor must not be used before that.
    */
   public static final SharedPreferences getSettings(RulesActivity activity) {
      SharedPreferences settings = activity.mSettings;
      if (settings == null) {
         h_2.j("mSettings");
         throw null;
      }
      return settings;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      final GameLayoutBinding binding = (GameLayoutBinding) DataBindingUtil.setContentView(this, R.layout.activity_rules);
      SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
      h_2.b(settings, "PreferenceManager.getDef…ltSharedPreferences(this)");
      this.mSettings = settings;
      if(settings == null) {
         h_2.j("mSettings");
         throw null;
      } else {
         // apply writes to disk asynchronously, but the flag is visible in memory at once. It is
         // set before the tutorial is bound.
         settings.edit().putBoolean(rulesDisplayedKey, true).apply();
         h_2.b(binding, "binding");

         // Starts the game at the saved level and closes the rules screen
         final class StartGameAction extends i_2 implements f.r.b.a_2 {
            StartGameAction() {
               super(0);
            }

            /**
             * The saved levelIndex defaults to 0 on a first run. The parsed game descriptor
             * travels in the same intent.
             */
            public final void startGame() {
               Intent intent = new Intent(RulesActivity.this, MainGameActivity.class);
               intent.putExtra("level", RulesActivity.getSettings(RulesActivity.this).getInt("levelIndex", 0));
               intent.putExtra("descriptor", new GameContentParser(RulesActivity.this.getResources()).parse());
               // finish comes first so the rules screen is removed from the back stack; the new
               // activity still starts.
               RulesActivity.this.finish();
               RulesActivity.this.startActivity(intent);
            }

            @Override
            public Object b() {
               startGame();
               return m.a;
            }
         }
         TutorialHelper.bindTutorial(binding, new StartGameAction());
      }
   }
}
