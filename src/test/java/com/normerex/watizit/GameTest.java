/*
 * Drives MainGameActivity under Robolectric, opened from the launcher's HomeActivity after the
 * saved level and wallet are committed to default preferences. Helpers find tiles by row and
 * integer tag, tap them and idle the main looper, read the private typedAnswer and errorPlayer
 * fields by reflection, and compare drawables pixel by pixel. Screens the game starts for a result
 * are built from their recorded intents, and their result codes are handed back with
 * receiveResult. The saved level is a zero-based content index: level 1 is the CHAT grid and is
 * labelled NIVEAU 2.
 */
package com.normerex.watizit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normerex.watizit.activity.*;
import com.normerex.watizit.game.ContextLifecycleKt;
import com.normerex.watizit.game.GameContent;
import com.normerex.watizit.game.GameContentParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/** The game screen, its jokers and the win and finish screens, driven from the launcher as the app joins its screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
    /**
     * Tile i sits in row ROWS[i / 5]; tile 12, for example, is in the third row.
     */
    private static final int[] ROWS = {R.id.game_letters_row_1, R.id.game_letters_row_2,
            R.id.game_letters_row_3, R.id.game_letters_row_4, R.id.game_letters_row_5};
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // Resets the static billing values and the media info every ShadowMediaPlayer reports,
        // which would otherwise carry over between tests in the same process.
        HomeTest.resetApp();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Launcher → HomeActivity → Start, with the saved level and wallet (level ≥ 1: no tutorial). */
    private ActivityController<MainGameActivity> start(int level, int wallet) {
        // commit writes synchronously, so the game reads these values as soon as home starts it.
        prefs.edit().putInt("level", level).putInt("wallet", wallet).commit();
        HomeActivity home = HomeTest.home();
        // The click only records the start intent; the game is then built from that very intent,
        // so it carries whatever extras home put in it.
        home.findViewById(R.id.home_start_button).performClick();
        ActivityController<MainGameActivity> c =
                Robolectric.buildActivity(MainGameActivity.class, started(home, MainGameActivity.class.getName())).setup();
        // Runs whatever the game posted during setup before any test inspects it.
        ShadowLooper.idleMainLooper();
        return c;
    }

    /** The latest started intent naming this activity class or action (Robolectric hands the latest first). */
    private static Intent started(Activity a, String what) {
        // Each call pops one recorded intent and drops those that do not match, so a later call
        // only sees older starts.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            // && binds tighter than ||: an intent matches by action, or by component class when it
            // names one; an implicit intent matches by action only.
            if (what.equals(i.getAction()) || i.getComponent() != null && what.equals(i.getComponent().getClassName())) return i;
        }
        // Null when nothing matches, which tests use to assert that no screen was opened.
        return null;
    }

    private static IntentForResult startedForResult(Activity a, Class<?> cls, int requestCode) {
        // Pops the most recent for-result start and checks both its target class and its request
        // code.
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(cls.getName(), r.intent.getComponent().getClassName());
        assertEquals(requestCode, r.requestCode);
        return r;
    }

    private static ImageView tile(Activity a, int i) {
        // findViewWithTag compares with equals, so the autoboxed i finds the tile whose tag is
        // that Integer index.
        return ((ViewGroup) a.findViewById(ROWS[i / 5])).findViewWithTag(i);
    }

    private static void tap(Activity a, int... tiles) {
        for (int i : tiles) tile(a, i).performClick();
        // The looper is idled once after all the taps, so posted effects of the whole sequence run
        // together.
        ShadowLooper.idleMainLooper();
    }

    private static String answer(MainGameActivity g) {
        // typedAnswer is private, so it is read by reflection to see the letters kept so far.
        return ReflectionHelpers.getField(g, "typedAnswer");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static boolean shows(Activity a, ImageView v, String drawable) {
        // The expected picture is decoded from the drawable named as a string, looked up by
        // identifier in the app's own package.
        Bitmap expected = BitmapFactory.decodeResource(a.getResources(),
                a.getResources().getIdentifier(drawable, "drawable", a.getPackageName()));
        // sameAs compares size, configuration and every pixel; with the native graphics mode set
        // on this class, both bitmaps hold rendered pixels.
        return ((BitmapDrawable) v.getDrawable()).getBitmap().sameAs(expected);
    }

    /** Touches the joker picture at its first opaque pixel, or below it. */
    private static void touchJoker(Activity g, boolean inside) {
        ImageView joker = g.findViewById(R.id.play_joker_image);
        // The drawing cache gives the picture as rendered, so its transparent margin can be
        // skipped.
        Bitmap b = joker.getDrawingCache();
        // For a touch outside, y starts 10 pixels below the bitmap's bottom edge.
        int x = 0, y = inside ? 0 : b.getHeight() + 10;
        // Scans row by row: when x reaches the width it wraps to 0 and y moves down, so a fully
        // transparent first row moves the search to (0, 1).
        while (inside && b.getPixel(x, y) == Color.TRANSPARENT) if (++x == b.getWidth()) { x = 0; y++; }
        // Only ACTION_DOWN is sent, in view-local coordinates, so the test relies on the joker
        // reacting to the down event alone.
        joker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** JokerActivity closes with its continue button; the game gets its result before it resumes. */
    private static void returnFromJoker(ActivityController<MainGameActivity> c, Intent joker) {
        // setup runs the joker screen through create, start and resume, so its continue button is
        // live.
        JokerActivity j = Robolectric.buildActivity(JokerActivity.class, joker).setup().get();
        j.findViewById(R.id.joker_continue).performClick();
        assertTrue(j.isFinishing());
        // Pausing, delivering the result and then resuming follows the lifecycle order in which a
        // returning activity gets its result before onResume.
        c.pause();
        shadowOf(c.get()).receiveResult(joker, shadowOf(j).getResultCode(), null);
        c.resume();
        // A full second of looper time lets delayed work started by the result run.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
    }

    private static boolean jokerShown(Activity g) {
        // The hint's text layout shown and its button layout gone together mark an applied joker.
        return g.findViewById(R.id.joker_text_layout).getVisibility() == View.VISIBLE
                && g.findViewById(R.id.joker_button_layout).getVisibility() == View.GONE;
    }

    @Test // Start opens the saved level with its content
    public void startOpensTheSavedLevel() {
        // Saved level 2 is labelled NIVEAU 3: the label is one more than the saved index.
        MainGameActivity g = start(2, 7).get();
        assertTrue(shows(g, g.findViewById(R.id.game_image), "niveau_2"));
        assertEquals("NIVEAU 3", text(g, R.id.game_level_textview));
        assertEquals("7", text(g, R.id.game_money_amount));
        // Five rows of five tiles, each with a drawable.
        for (int r : ROWS) assertEquals(5, ((ViewGroup) g.findViewById(r)).getChildCount());
        for (int i = 0; i < 25; i++) assertNotNull(tile(g, i).getDrawable());
        tap(g, 3); // level 3's grid (ERDMS...) from the parsed content
        assertEquals("M", answer(g));
    }

    @Test // spelling with adjacent taps, taking the last tile back
    public void adjacentTapsSpellTheWord() {
        ActivityController<MainGameActivity> c = start(1, 0);
        MainGameActivity g = c.get(); // CHAT in CCRNB HSDHU ATUSB SSMBH BREJN
        // Tiles 0 and 5 are C above H, so they are vertically adjacent.
        tap(g, 0, 5);
        assertEquals("CH", answer(g));
        assertNotNull(tile(g, 5).getColorFilter());
        // Tapping the last tile again takes it back, and its tint resets to a transparent SRC_ATOP
        // filter.
        tap(g, 5);
        assertEquals("C", answer(g));
        assertEquals(new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP), tile(g, 5).getColorFilter());
        // Tile 7 is not next to tile 0, so it is refused with the error sound and the answer stays
        // C.
        tap(g, 7);
        assertEquals("C", answer(g));
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(g, "errorPlayer")).isPlaying());
        tap(g, 1, 2, 3, 4, 9, 8, 7, 6, 5, 10, 11, 12, 13, 14, 19); // 16 tiles, 15 letters kept
        // The path C C R N B U H D S H A T U S B already makes 15 letters, so the 16th tile, 19
        // (H), is not added.
        assertEquals("CCRNBUHDSHATUSB", answer(g));
        MediaPlayer error = ReflectionHelpers.getField(g, "errorPlayer");
        c.pause(); // leaving the screen releases the error sound too
        // The player reference was taken before pausing; END is the state ShadowMediaPlayer
        // reports once a player is released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(error).getState());
    }

    @Test // the 501st letter of the day
    public void dailyLimitOpensTheLimitDialog() {
        Calendar c = Calendar.getInstance();
        // The date key is day-month-year with Calendar's zero-based month, matching today, so the
        // stored count of 1 is kept rather than reset.
        prefs.edit().putString("current_date", c.get(Calendar.DAY_OF_MONTH) + "-" + c.get(Calendar.MONTH) + "-"
                + c.get(Calendar.YEAR)).putInt("remaining_characters", 1).commit();
        MainGameActivity g = start(1, 0).get();
        // The first tap spends the last allowed letter; the second hits the limit, so H is not
        // added and the limit dialog opens.
        tap(g, 0, 5);
        assertEquals("C", answer(g));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("DOUCEMENT !", text(d, R.id.dialog_title));
        assertTrue(text(d, R.id.dialog_yes).contains("Premium"));
        assertTrue(text(d, R.id.dialog_no).contains("a demain"));
        // Choosing the "a demain" button dismisses the dialog.
        click(d, R.id.dialog_no);
        assertFalse(d.isShowing());
    }

    @Test // a right word pays, saves the next level and Next starts it
    public void theRightWordWinsAndNextStartsTheNextLevel() {
        MainGameActivity g = start(1, 0).get();
        // Tiles 0, 5, 10 and 11 spell C-H-A-T straight down and then right.
        tap(g, 0, 5, 10, 11);
        IntentForResult win = startedForResult(g, WinActivity.class, 0);
        // Winning level 1 saves level 2 and adds the level's reward of 2 to an empty wallet.
        assertEquals(2, prefs.getInt("level", 0));
        assertEquals(2, prefs.getInt("wallet", 0));
        assertEquals(2, win.intent.getIntExtra("winMoney", 0));
        // The win screen is built with create, start and resume only, so the test can step its
        // lifecycle by hand.
        ActivityController<WinActivity> wc = Robolectric.buildActivity(WinActivity.class, win.intent).create().start().resume();
        WinActivity w = wc.get();
        assertEquals("CHAT", text(w, R.id.win_word));
        assertEquals("+ 2", text(w, R.id.win_money_amount));
        View next = w.findViewById(R.id.win_next_button);
        // Next stays disabled while the win sound plays.
        assertFalse(next.isEnabled());
        wc.pause().stop().restart().resume(); // the player leaves and comes back while the sound plays
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the win sound ends
        // resetApp gives every media file 300 ms, so 500 ms of looper time is past the end of the
        // sound, even after the pause and restart.
        assertTrue(next.isEnabled());
        next.performClick();
        assertTrue(w.isFinishing());
        // The win's result reaches the game, which finishes and starts a fresh game screen for the
        // saved level 2.
        shadowOf(g).receiveResult(win.intent, shadowOf(w).getResultCode(), null);
        assertTrue(g.isFinishing());
        Intent nextLevel = started(g, MainGameActivity.class.getName());
        assertEquals("NIVEAU 3", text(Robolectric.buildActivity(MainGameActivity.class, nextLevel).setup().get(),
                R.id.game_level_textview));
        assertNull(ContextLifecycleKt.findLifecycleOwner(app)); // a context that no screen owns
    }

    @Test // solving the last level, then Finish
    public void theLastLevelOpensFinish() {
        MainGameActivity g = start(4, 0).get(); // VELO
        // Tiles 22, 23, 18 and 17 go right, then up, then left through the last level's grid.
        tap(g, 22, 23, 18, 17);
        IntentForResult fin = startedForResult(g, FinishActivity.class, 0);
        FinishActivity f = Robolectric.buildActivity(FinishActivity.class, fin.intent).setup().get();
        f.findViewById(R.id.finish_rate_button).performClick();
        // The rate intent is taken right after its click, before Finish adds its own start.
        Intent rate = started(f, Intent.ACTION_VIEW);
        f.findViewById(R.id.finish_finish_button).performClick();
        assertTrue(f.isFinishing());
        shadowOf(g).receiveResult(fin.intent, shadowOf(f).getResultCode(), null);
        assertTrue(g.isFinishing());
        // With no level after this one, the result finishes the game without starting another.
        assertNull(started(g, MainGameActivity.class.getName()));
        // The rate link opens the store page for this app's own package.
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
    }

    @Test // jokers bought with coins
    public void coinsBuyEachJokerAndHalveTheReward() {
        // Joker numbers 0, 1 and 2 are checked below as first letter, removed letters and word
        // length.
        for (int number = 0; number < 3; number++) {
            // Each round starts again from level 1 with 500 coins.
            ActivityController<MainGameActivity> c = start(1, 500);
            MainGameActivity g = c.get();
            Intent joker;
            int bought = 0;
            do { // Random draws the joker: buy until this number comes
                // Caps the random draws at 50 buys, so an unlucky sequence fails instead of
                // looping forever.
                assertTrue(bought++ < 50);
                touchJoker(g, true);
                Dialog d = ShadowDialog.getLatestDialog();
                assertTrue(text(d, R.id.dialog_text).startsWith("VOULEZ-VOUS CONSOMMER 10 PIECES"));
                click(d, R.id.dialog_yes);
                // Each purchase starts JokerActivity for request code 22685, carrying the drawn
                // jokerNumber.
                joker = startedForResult(g, JokerActivity.class, 22685).intent;
            } while (joker.getIntExtra("jokerNumber", -1) != number);
            // Each buy costs 10: a joker drawn on the third buy leaves 470.
            assertEquals(String.valueOf(500 - 10 * bought), text(g, R.id.game_money_amount));
            returnFromJoker(c, joker);
            // The increment recreates the screen after every pass. Pass 1 therefore checks the
            // joker restored on a new instance, and the win below runs on a screen recreated
            // twice.
            for (int pass = 0; pass < 2; pass++, c.recreate(), g = c.get()) { // applied, then kept by a new screen
                assertTrue(jokerShown(g));
                String hint = text(g, R.id.joker_text);
                if (number == 0) {
                    assertEquals("LE MOT COMMENCE PAR\nLA LETTRE C", hint);
                    tap(g, 0); // the joker's letter stays
                    assertEquals("C", answer(g));
                } else if (number == 1) {
                    assertEquals("3 LETTRES ONT ETE SUPPRIMEES", hint);
                    String cache = prefs.getString("jokerTrashCache", "");
                    // Underscores are counted by length difference: 25 characters with 3
                    // underscores leave 22 once they are removed.
                    assertEquals(3, cache.length() - cache.replace("_", "").length());
                    for (int i = 0; i < 25; i++) {
                        if (cache.charAt(i) == '_') {
                            // The level-1 grid letter at a removed index must not be C, H, A or T.
                            assertFalse("CHAT".contains("CCRNBHSDHUATUSBSSMBHBREJN".substring(i, i + 1)));
                            tap(g, i); // a removed tile is refused
                            assertEquals("", answer(g));
                        }
                    }
                } else {
                    assertEquals("LE MOT FAIT\n4 LETTRES", hint);
                }
            }
            tap(g, 0, 5, 10, 11);
            // A used joker halves the level's reward of 2 to 1.
            assertEquals(1, startedForResult(g, WinActivity.class, 0).intent.getIntExtra("winMoney", 0));
            // The wallet is what the buys left plus that 1 coin; for example, three buys give 471.
            assertEquals(500 - 10 * bought + 1, prefs.getInt("wallet", 0));
            // A win clears every joker flag and the trash cache.
            assertFalse(prefs.getBoolean("jokerFirstLetterUsed", false) || prefs.getBoolean("jokerTrashUsed", false)
                    || prefs.getBoolean("jokerWordLengthUsed", false) || prefs.contains("jokerTrashCache"));
        }
    }

    @Test // the trash joker removes only letters that are not in the word, whatever the word's case
    public void theTrashJokerKeepsTheWordsLettersInAnyCase() {
        // The parsed content is edited in memory: level 1 gets a mixed-case word and a grid whose
        // only letters outside it are X, Y and Z.
        GameContent content = new GameContentParser(app.getResources()).getContent();
        content.words.set(1, "Chat");
        content.letters.set(1, "CHATXHATCYATCHZTCHATCHATC");
        prefs.edit().putInt("level", 1).putBoolean("jokerTrashUsed", true).commit();
        // The edited content goes straight in as the descriptor extra, without passing through
        // home.
        Robolectric.buildActivity(MainGameActivity.class, new Intent(app, MainGameActivity.class)
                .putExtra("descriptor", content)).setup();
        // Only X, Y and Z, at indices 4, 9 and 14, become underscores; the uppercase grid letters
        // still count as letters of "Chat".
        assertEquals("CHAT_HATC_ATCH_TCHATCHATC", prefs.getString("jokerTrashCache", null));
    }

    @Test // a joker for a rewarded ad
    public void anAdBuysAJokerUnderTenCoins() {
        // A wallet of 9 is one short of the 10-coin price, so the joker dialog offers an ad
        // instead.
        ActivityController<MainGameActivity> c = start(1, 9);
        MainGameActivity g = c.get();
        touchJoker(g, false); // a touch outside the picture
        assertNull(ShadowDialog.getLatestDialog());
        touchJoker(g, true);
        touchJoker(g, true); // one dialog at a time
        // getShownDialogs counts every dialog shown in this test, so a size of 1 proves the second
        // touch added none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Voir l'annonce", text(d, R.id.dialog_yes));
        assertEquals("Plus tard", text(d, R.id.dialog_no));
        click(d, R.id.dialog_no);
        assertFalse(d.isShowing());
        // Choosing "Plus tard" starts no joker.
        assertNull(started(g, JokerActivity.class.getName()));
        touchJoker(g, true);
        click(ShadowDialog.getLatestDialog(), R.id.dialog_yes); // the ad opens, earns and closes
        // The ad path ends in the same JokerActivity request, 22685, as a purchase.
        returnFromJoker(c, startedForResult(g, JokerActivity.class, 22685).intent);
        assertTrue(jokerShown(g));
        // The wallet stays at 9 because a joker paid for with an ad costs no coins.
        assertEquals(9, prefs.getInt("wallet", 0));
    }

    @Test // zooming the picture
    public void thePictureZoomsAndCloses() {
        MainGameActivity g = start(1, 0).get();
        g.findViewById(R.id.game_image).performClick();
        Intent zoom = started(g, ImageActivity.class.getName());
        // The zoom intent carries the current saved level.
        assertEquals(1, zoom.getIntExtra("level", -1));
        ImageActivity image = Robolectric.buildActivity(ImageActivity.class, zoom).setup().get();
        assertTrue(shows(image, image.findViewById(R.id.image_image), "niveau_1"));
        // A tap anywhere on the layout closes the zoom.
        image.findViewById(R.id.image_main_layout).performClick();
        assertTrue(image.isFinishing());
    }

    @Test // the letter grid stays square
    public void theLetterGridIsSquare() {
        View grid = start(1, 0).get().findViewById(R.id.game_letters);
        // 100 ms of looper time lets layout and pre-draw passes size the grid.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(grid.getWidth() > 0);
        assertEquals(grid.getWidth(), grid.getHeight());
        // The pre-draw listener count, taken once the grid is square, is the baseline.
        int listeners = preDrawListeners(grid);
        for (int i = 0; i < 3; i++) { // relayouts leave no pre-draw listener behind
            grid.requestLayout();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // An unchanged count means no relayout left a pre-draw listener on the tree.
        assertEquals(listeners, preDrawListeners(grid));
    }

    private static int preDrawListeners(View v) {
        // mOnPreDrawListeners is a private ViewTreeObserver field, so it is read by reflection,
        // and size() is called reflectively on the returned object.
        Object list = ReflectionHelpers.getField(v.getViewTreeObserver(), "mOnPreDrawListeners");
        return ReflectionHelpers.callInstanceMethod(list, "size");
    }

    @Test // isLetterAllowed: no wrap between rows, no diagonal, no reuse
    public void gridRulesRefuseWrapsDiagonalsAndReuse() {
        MainGameActivity g = start(1, 0).get();
        // On CCRNB/HSDHU/ATUSB/SSMBH/BREJN: 4 gives B, 5 would wrap rows and is refused, 4 again
        // takes B back, 5 gives H, 4 wraps, 10 adds A, 6 is diagonal, then 11, 12, 7 and 6 add T,
        // U, D and S, and 5 is already used.
        tap(g, 4, 5, 4, 5, 4, 10, 6, 11, 12, 7, 6, 5);
        assertEquals("HATUDS", answer(g));
    }

    @Test // the saved level after the last one: Start goes to FinishActivity
    public void startAfterTheLastLevelOpensFinish() {
        // Saved level 5 is past the last of the five levels, whose indices run from 0 to 4.
        MainGameActivity g = start(5, 0).get();
        assertTrue(g.isFinishing());
        assertNotNull(started(g, FinishActivity.class.getName()));
    }

    @Test // Characters: a new day gives 500 letters again, this one included
    public void aNewDayRestoresTheAllowance() {
        // A stale date triggers the reset even though 0 letters remain.
        prefs.edit().putString("current_date", "1-0-2000").putInt("remaining_characters", 0).commit();
        MainGameActivity g = start(1, 0).get();
        tap(g, 0);
        assertEquals("C", answer(g));
        assertNull(ShadowDialog.getLatestDialog());
        // 500 restored, minus the one letter just typed, leaves 499.
        assertEquals(499, prefs.getInt("remaining_characters", -1));
    }
}
