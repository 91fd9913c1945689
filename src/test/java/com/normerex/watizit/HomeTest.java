/*
 * Tests the home screen under Robolectric and supplies static helpers that GameTest and
 * PremiumSignInTest reuse. The helpers reset shared billing and media state, launch HomeActivity
 * with the package's launch intent, click while drawing frames, poll the main looper for
 * background work, count analytics log lines and answer the sign-in screen. The tests check the
 * drawer and its items, the banner, sharing and the wallet events.
 */
package com.normerex.watizit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.Games;
import com.normerex.watizit.activity.HomeActivity;
import com.normerex.watizit.activity.OptionsActivity;
import com.normerex.watizit.activity.RulesActivity;
import com.normerex.watizit.game.Billing;
import com.normerex.watizit.game.WalletManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The home screen, its side menu, sharing and the analytics events. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    @Before
    public void reset() {
        resetApp();
    }

    static void resetApp() {
        // Every media file reports a 300 ms duration and no preparation delay, so sounds end after
        // a fixed stretch of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // premium and showAds are static and outlive a test, so each test starts from a free
        // player who sees ads.
        Billing.Companion.getPremium().setValue(false);
        Billing.Companion.getShowAds().setValue(true);
    }

    /** HomeActivity as the launcher starts it, with the main looper run. */
    static HomeActivity home() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent is the one a launcher would send; the activity class itself is fixed by
        // buildActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        HomeActivity home = (HomeActivity) Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** Clicks view id, then lets a second of frames pass (drawing them drives the drawer's slide). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        View screen = a.getWindow().getDecorView();
        // The canvas matches the decor view's size; 60 frames of 16 ms each make 960 ms of looper
        // time.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            screen.draw(canvas);
        }
    }

    /** Runs the main looper until c holds (background coroutines post to it). */
    static void await(BooleanSupplier c) throws InterruptedException {
        // Polls against a 5000 ms wall-clock deadline, sleeping 20 ms between checks so background
        // threads get time to post.
        for (long end = System.currentTimeMillis() + 5000; !c.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) fail("timed out");
            ShadowLooper.idleMainLooper();
        }
    }

    static long events(String line) {
        // Counts log lines under tag FA whose message equals line exactly, for example
        // "earn_virtual_currency value=15".
        return ShadowLog.getLogsForTag("FA").stream().filter(l -> l.msg.equals(line)).count();
    }

    /** The sign-in screen opened by the app (request 4474), answered with the account "player". */
    static void signInOnScreen(Activity a) {
        ShadowActivity.IntentForResult signIn = shadowOf(a).getNextStartedActivityForResult();
        // 4474 is the request code the app uses for the sign-in screen.
        assertEquals(4474, signIn.requestCode);
        // The result built for account "player" is delivered as RESULT_OK, and the looper then
        // runs the app's handling of it.
        shadowOf(a).receiveResult(signIn.intent, Activity.RESULT_OK, GoogleSignInClient.signInResult(signIn.intent, "player"));
        ShadowLooper.idleMainLooper();
    }

    static Intent achievements(Activity a) {
        // The achievements intent for the last signed-in account; tests read its extras as the
        // achievement states.
        return Games.getAchievementsClient(a, GoogleSignIn.getLastSignedInAccount(a)).getAchievementsIntent().getResult();
    }

    @Test
    public void launcherOpensHomeWithDrawerButtonsAndBanner() {
        HomeActivity a = home();
        // The drawer is the first child of the content frame.
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        for (int id : new int[]{R.id.menuButton, R.id.home_start_button, R.id.shareButton, R.id.menu_premium_button}) {
            assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        }
        // The premium label stays hidden for the free player that resetApp sets up.
        assertEquals(View.GONE, a.findViewById(R.id.premiumLabel).getVisibility());
        ViewGroup ad = a.findViewById(R.id.adView);
        // With showAds true, the banner container holds exactly one AdView.
        assertEquals(1, ad.getChildCount());
        assertTrue(ad.getChildAt(0) instanceof AdView);
    }

    @Test
    public void menuOpensDrawerAndEachItemRunsItsActionAndClosesIt() throws Exception {
        HomeActivity a = home();
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        ShadowActivity sa = shadowOf(a);
        // Only options and rules start plain activities; achievements starts sign-in for a result
        // and premium calls billing, so their entries in started are null.
        int[] items = {R.id.menu_options_button, R.id.menu_regles_button, R.id.menu_achievements_button, R.id.menu_premium_button};
        String[] started = {OptionsActivity.class.getName(), RulesActivity.class.getName(), null, null};
        for (int i = 0; i < items.length; i++) {
            // The drawer is reopened for each item because every item closes it.
            click(a, R.id.menuButton);
            assertTrue(drawer.isDrawerVisible(GravityCompat.START));
            click(a, items[i]);
            assertFalse(drawer.isDrawerVisible(GravityCompat.START));
            if (started[i] != null) assertEquals(started[i], sa.getNextStartedActivity().getComponent().getClassName());
        }
        // No account yet: Achievements opens the sign-in screen.
        ShadowActivity.IntentForResult signIn = sa.getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.intent.getAction());
        assertEquals(4474, signIn.requestCode);
        // Premium asks billing for the pack.
        await(() -> events("ask_for_premium") > 0);
    }

    @Test
    public void shareSendsInvitationLogsItAndUnlocksAchievementOnceSignedIn() {
        HomeActivity a = home();
        click(a, R.id.shareButton);
        // The most recent start is the sign-in screen (no account yet), after the share itself.
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", shadowOf(a).getNextStartedActivity().getAction());
        Intent send = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The text carries the hashtag and ends with the store link for this package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("#Watizit"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.normerex.watizit"));
        // One share logs exactly one share event.
        assertEquals(1, events("share"));
        signInOnScreen(a);
        // The sharing achievement is unlocked once the player has signed in.
        assertTrue(achievements(a).getBooleanExtra(a.getString(R.string.achievement_partage), false));
    }

    @Test
    public void walletLogsEarnAndSpendEvents() {
        // As the game pays a win and buys a joker.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // 15 earned and then 10 spent leaves 5, and each step logs one event carrying its value.
        WalletManager.instance.addWallet(settings, 15);
        WalletManager.instance.spendWallet(settings, 10);
        assertEquals(5, WalletManager.instance.getWallet(settings));
        assertEquals(1, events("earn_virtual_currency value=15"));
        assertEquals(1, events("spend_virtual_currency value=10"));
    }
}
