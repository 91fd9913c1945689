/*
 * Drives the app through Robolectric from its launcher intent: launch builds the home screen, open
 * clicks a view and builds whichever activity that click started, and next pops started intents so
 * each check sees only new starts. Each test starts from a fresh home activity, with media lengths
 * faked and the premium flag cleared. The tests check the options screen's saved switches and
 * sign-in, the rules screen and its play button, and the confirm and helper dialogs. TutorialTest
 * reuses the static helpers.
 */
package com.normerex.watizit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.Games;
import com.normerex.watizit.activity.HomeActivity;
import com.normerex.watizit.activity.MainGameActivity;
import com.normerex.watizit.activity.OptionsActivity;
import com.normerex.watizit.activity.RulesActivity;
import com.normerex.watizit.game.Billing;
import com.normerex.watizit.game.DialogHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The options and rules screens and the dialogs, from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private HomeActivity home;
    /**
     * Default shared preferences, where the options switches are written and the saved level is
     * read.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Every data source is reported as 300 ms long with no preparation delay, so the screens'
        // MediaPlayer calls can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Premium is held on Billing's companion rather than on an activity, so it is reset here
        // and each test starts as a non-premium player.
        Billing.Companion.getPremium().setValue(false);
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        home = launch();
    }

    /** The home screen, started from the launcher intent. */
    static HomeActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must name HomeActivity, so a wrong entry fails here rather
        // than later.
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible; idling the main
        // looper afterwards runs anything it posted.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** Clicks view id of from and builds the activity that the click starts. */
    static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        from.findViewById(id).performClick();
        // Idling after the click runs work the click posted to the main looper before the started
        // intent is read.
        ShadowLooper.idleMainLooper();
        // If the click started nothing, next returns null and this line throws
        // NullPointerException, so a missing start fails the test.
        Intent next = next(from).intent;
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // The new activity is built from the very intent that was started, so that intent's extras
        // reach it.
        T activity = Robolectric.buildActivity(cls, next).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The next activity started (for a result or not), taken off both of Robolectric's lists. */
    static ShadowActivity.IntentForResult next(Activity from) {
        // The plain list is popped too, so a later getNextStartedActivity call cannot return this
        // intent again; the for-result entry gives both the intent and its request code, or null
        // when nothing was started.
        shadowOf(from).getNextStartedActivity();
        return shadowOf(from).getNextStartedActivityForResult();
    }

    private static int picture(Activity a) {
        // Gives the drawable resource the options_bruitages_value image was set from,
        // R.drawable.on or R.drawable.off in these tests.
        return shadowOf(((ImageView) a.findViewById(R.id.options_bruitages_value)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void optionsSaveSwitchesAndMuteUnlocksSourdineOnceSignedIn() {
        home.findViewById(R.id.menuButton).performClick();
        OptionsActivity options = open(home, R.id.menu_options_button, OptionsActivity.class);
        assertEquals(R.drawable.on, picture(options));
        // With sound on, opening the options starts no other activity, so no sign-in is requested.
        assertNull(next(options));   // sound on: no sign-in

        options.findViewById(R.id.options_bruitages_value).performClick();
        assertEquals(R.drawable.off, picture(options));
        // The default passed here is true, so a false result can only come from a value the click
        // wrote.
        assertFalse(prefs.getBoolean("bruitages", true));
        options.findViewById(R.id.options_musiques_value).performClick();
        assertFalse(prefs.getBoolean("musiques", true));

        // Back home and into the options again: muted, they sign in (4474) and unlock "sourdine".
        options.finish();
        // A new OptionsActivity reads the saved switches, so it shows off and, with sound muted,
        // starts the sign-in for a result.
        OptionsActivity again = open(home, R.id.menu_options_button, OptionsActivity.class);
        assertEquals(R.drawable.off, picture(again));
        ShadowActivity.IntentForResult signIn = next(again);
        assertEquals(4474, signIn.requestCode);
        // receiveResult hands the answer to the activity's onActivityResult as the result of
        // request 4474, with the data GoogleSignInClient.signInResult builds for "player".
        shadowOf(again).receiveResult(signIn.intent, Activity.RESULT_OK,
                GoogleSignInClient.signInResult(signIn.intent, "player"));
        ShadowLooper.idleMainLooper();
        // The unlock is read back from the achievements intent of the account now signed in: the
        // extra named by the achievement_sourdine string must be true.
        Intent achievements = Games.getAchievementsClient(again, GoogleSignIn.getLastSignedInAccount(again))
                .getAchievementsIntent().getResult();
        assertTrue(achievements.getBooleanExtra(again.getString(R.string.achievement_sourdine), false));
    }

    @Test
    public void rulesShowTheirTextsAndPlayStartsTheSavedLevel() {
        // commit, not apply, so the level is stored before the home screen's menu is used.
        prefs.edit().putInt("level", 2).commit();
        home.findViewById(R.id.menuButton).performClick();
        RulesActivity rules = open(home, R.id.menu_regles_button, RulesActivity.class);
        int[] texts = {R.id.watizitContent, R.id.lettersContent, R.id.jokersContent, R.id.jokerLongueurDeMotContent,
                R.id.jokerPremiereLettreContent, R.id.jokerPoubelleContent, R.id.pointsContent, R.id.premiumContent};
        for (int id : texts) {
            // More than 20 characters per section rules out an empty or very short text in any of
            // the eight.
            assertTrue(((TextView) rules.findViewById(id)).getText().length() > 20);
        }
        assertTrue(((TextView) rules.findViewById(R.id.watizitContent)).getText().toString().startsWith("Le principe du jeu"));

        MainGameActivity game = open(rules, R.id.playButton, MainGameActivity.class);
        // Play finishes the rules screen as it starts the game.
        assertTrue(rules.isFinishing());
        // Stored level 2 shows as "NIVEAU 3", so the label is one above the saved value.
        assertEquals("NIVEAU 3", ((TextView) game.findViewById(R.id.game_level_textview)).getText().toString());
    }

    @Test
    public void confirmDialogsShowTheirButtonsAndHelperDialogsCloseOnYes() {
        // Without setNoClickListener the no button is GONE, leaving one button; the title is shown
        // upper-cased, "Joker ?" as "JOKER ?".
        ConfirmDialog one = new ConfirmDialog("Joker ?", "Un bouton", home, v -> { }, null);
        one.show();
        assertEquals("JOKER ?", ((TextView) one.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals(View.GONE, one.findViewById(R.id.dialog_no).getVisibility());
        ConfirmDialog two = new ConfirmDialog("Joker ?", "Deux boutons", home, v -> { }, null);
        // A no listener set after construction but before show makes the no button visible;
        // clicking it runs this listener, which dismisses.
        two.setNoClickListener(v -> two.dismiss());
        two.show();
        assertEquals(View.VISIBLE, two.findViewById(R.id.dialog_yes).getVisibility());
        two.findViewById(R.id.dialog_no).performClick();
        assertFalse(two.isShowing());

        DialogHelper.INSTANCE.showError("Achat impossible", home);
        // getLatestDialog gives the last dialog shown, so it is read right after each helper call.
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("ACHAT IMPOSSIBLE", ((TextView) error.findViewById(R.id.dialog_text)).getText().toString());
        DialogHelper.INSTANCE.showPremiumPending(home);
        Dialog pending = ShadowDialog.getLatestDialog();
        assertEquals("PREMIUM", ((TextView) pending.findViewById(R.id.dialog_title)).getText().toString());
        // Both helper dialogs cannot be cancelled, show only the yes button, and close when it is
        // clicked.
        for (Dialog d : new Dialog[]{error, pending}) {
            assertFalse(shadowOf(d).isCancelable());
            assertEquals(View.GONE, d.findViewById(R.id.dialog_no).getVisibility());
            d.findViewById(R.id.dialog_yes).performClick();
            assertFalse(d.isShowing());
        }
    }
}
