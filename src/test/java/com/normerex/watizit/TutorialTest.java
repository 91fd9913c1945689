/*
 * Starts the game from the home screen with ScreensTest's helpers and walks the level-0 tutorial:
 * five showcase bubbles are dismissed in turn, each by a different part, before the first-letter
 * joker is applied and the word can be typed to reach WinActivity. The rating tests build
 * MainGameActivity repeatedly from one intent, counting launches. They read the latest AlertDialog
 * to see when the prompt shows and to check that a choice stops it.
 */
package com.normerex.watizit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normerex.watizit.activity.MainGameActivity;
import com.normerex.watizit.activity.WinActivity;
import com.normerex.watizit.game.Billing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.screen.ShowcaseBubble;

/** The first-level tutorial and the rating prompt on the game screen. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    /**
     * The last game activity built by launchGame, kept so a test can read what its prompt started.
     */
    private MainGameActivity launched;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Premium lives on Billing's companion, so it is cleared here and each test plays as
        // non-premium.
        Billing.Companion.getPremium().setValue(false);
    }

    private static MainGameActivity startGame() {
        // Each call builds a fresh home screen and clicks its start button, so each call is a new
        // game launch.
        return ScreensTest.open(ScreensTest.launch(), R.id.home_start_button, MainGameActivity.class);
    }

    private static View top(Activity activity) {
        // The bubble is read as the last child of the content view, the one drawn on top.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    private static String jokerText(Activity game) {
        return ((TextView) game.findViewById(R.id.joker_text)).getText().toString();
    }

    @Test
    public void levelZeroShowsFiveBubblesOnceAndTheLastAppliesTheFirstLetter() {
        MainGameActivity game = startGame();
        String[] titles = {"Tout commence ici !", "Besoin d'aide ?", "Oh oui des pièces !", "La réponse est là !", "C'est à vous !"};
        for (int i = 0; i < titles.length; i++) {
            ShowcaseBubble bubble = (ShowcaseBubble) top(game);
            // Child 0 of the bubble is the highlighted target and child 1 is the box, whose child
            // 0 is the close "X" and child 1 the title.
            ViewGroup box = (ViewGroup) bubble.getChildAt(1);
            assertEquals(titles[i], ((TextView) box.getChildAt(1)).getText().toString());
            // The first-letter joker is not applied while any bubble is still showing.
            assertFalse(jokerText(game).contains("LETTRE"));
            // Taps in turn the target, the close "X", the dimmed background and the bubble.
            View[] parts = {bubble.getChildAt(0), box.getChildAt(0), bubble, box, box};
            parts[i].performClick();
        }
        assertFalse(top(game) instanceof ShowcaseBubble);
        // Only after the fifth bubble closes does the joker text name the first letter, T.
        assertEquals("LE MOT COMMENCE PAR\nLA LETTRE T", jokerText(game));

        assertFalse(top(startGame()) instanceof ShowcaseBubble);   // each bubble shows once

        // The T (index 6) is the typed first letter: E, M, P, L, E complete TEMPLE.
        for (int i : new int[]{7, 12, 17, 16, 15}) {
            // Letters are found by their integer tag inside game_letters and typed into the first
            // game, not the one started only to check for bubbles.
            game.findViewById(R.id.game_letters).findViewWithTag(i).performClick();
        }
        // Completing the word starts WinActivity, whose "brand" extra carries the word found.
        Intent win = ScreensTest.next(game).intent;
        assertEquals(WinActivity.class.getName(), win.getComponent().getClassName());
        assertEquals("TEMPLE", win.getStringExtra("brand"));
    }

    /** Starts the game screen at the given level `launches` times and returns the prompt shown by then. */
    private AlertDialog launchGame(Intent game, int launches) {
        for (int i = 0; i < launches; i++) {
            // Each build from the same intent is one more launch of the game screen; launched
            // keeps the last one.
            launched = Robolectric.buildActivity(MainGameActivity.class, game).setup().get();
            ShadowLooper.idleMainLooper();
        }
        // The latest AlertDialog may have been shown by an earlier launch, so tests compare
        // identity to tell whether a new prompt appeared.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private Intent gameIntent() {
        // Level 1 is stored first, so the game does not start at level 0, which shows the tutorial
        // bubbles.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("level", 1).commit();
        MainGameActivity first = startGame();   // launch 1
        // The first launch shows no prompt.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        return first.getIntent();
    }

    private static boolean logged(String event) {
        // Reads the log under tag "FA" and matches whole messages, so the event name must be
        // exact.
        return ShadowLog.getLogsForTag("FA").stream().anyMatch(e -> e.msg.equals(event));
    }

    @Test
    public void ratingPromptShowsAtTheFifthLaunchAndRateOpensTheStore() {
        Intent game = gameIntent();
        // Launches 2 to 4 show nothing; the next launch, the fifth (1 + 3 + 1 = 5), shows the
        // prompt.
        assertNull(launchGame(game, 3));
        AlertDialog prompt = launchGame(game, 1);
        assertTrue(prompt.isShowing());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(logged("go_to_rate_app"));
        // launched is the fifth game activity, the one that showed the prompt and started the
        // store.
        Intent store = ScreensTest.next(launched).intent;
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=com.normerex.watizit"));
        // A sixth launch still returns the same dialog object, so no new prompt was shown after
        // rating.
        assertSame(prompt, launchGame(game, 1));   // rated: no new prompt
    }

    @Test
    public void ratingPromptNoThanksLogsDislikeAndStops() {
        Intent game = gameIntent();
        // One launch in gameIntent plus 4 here makes 5, which brings up the prompt.
        AlertDialog prompt = launchGame(game, 4);
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(logged("dislike_app"));
        assertFalse(logged("go_to_rate_app"));
        // Launches 6 and 7 show no new prompt after "no thanks".
        assertSame(prompt, launchGame(game, 2));
    }
}
