/*
 * Exercises buying premium and signing in from HomeActivity, reusing HomeTest's helpers and
 * resetting shared billing state before each test. Purchases are delivered with
 * BillingClient.deliverPurchase, and sign-in results are returned through the recorded for-result
 * intents. The tests then read dialogs, view visibility, the ad banner, the daily letter allowance
 * and the achievement states the app reports.
 */
package com.normerex.watizit;

import static com.normerex.watizit.HomeTest.achievements;
import static com.normerex.watizit.HomeTest.await;
import static com.normerex.watizit.HomeTest.click;
import static com.normerex.watizit.HomeTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.firebase.auth.FirebaseAuth;
import com.normerex.watizit.activity.HomeActivity;
import com.normerex.watizit.activity.WinActivity;
import com.normerex.watizit.game.Billing;
import com.normerex.watizit.game.Characters;
import com.normerex.watizit.game.GameContentParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/** Buying premium from home, and sign-in with achievements. */
@RunWith(RobolectricTestRunner.class)
public class PremiumSignInTest {

    @Before
    public void reset() {
        HomeTest.resetApp();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The latest dialog, if showing, with the given title. */
    private static Dialog dialog(String title) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null unless the latest dialog is showing with this exact title, so await can poll until
        // that dialog appears.
        return d != null && d.isShowing() && text(d, R.id.dialog_title).equals(title) ? d : null;
    }

    private static void closeWithButton(Dialog d) {
        // Each of these dialogs closes on its yes button; the looper is idled before checking that
        // it is dismissed.
        d.findViewById(R.id.dialog_yes).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(d.isShowing());
    }

    @Test
    public void premiumFromHomeEndsUnpaidInErrorDialog() throws Exception {
        HomeActivity a = home();
        click(a, R.id.menu_premium_button);
        // The billing answer arrives through background work, so the dialog is awaited rather than
        // checked at once.
        await(() -> dialog("WATIZIT") != null);
        assertTrue(text(dialog("WATIZIT"), R.id.dialog_text).contains("AUCUN ACHAT"));
        closeWithButton(dialog("WATIZIT"));
        // assertNotEquals TRUE accepts both false and an unset value.
        assertNotEquals(Boolean.TRUE, Billing.Companion.getPremium().getValue());
        assertEquals(View.VISIBLE, a.findViewById(R.id.menu_premium_button).getVisibility());
    }

    @Test
    public void purchaseMakesPlayerPremiumWithoutAdsOrLetterLimit() {
        HomeActivity a = home();
        // A completed purchase of the premium product id, delivered as billing would deliver it.
        BillingClient.deliverPurchase(a.getString(R.string.in_app_premium), Purchase.PurchaseState.PURCHASED);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.findViewById(R.id.premiumLabel).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.menu_premium_button).getVisibility());
        // Premium turns ads off.
        assertEquals(Boolean.FALSE, Billing.Companion.getShowAds().getValue());
        HomeActivity again = home();
        // A home opened after the purchase adds no banner to its container.
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.adView)).getChildCount());
        // Today's letters are used up, yet a letter is still allowed.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(a);
        Calendar c = Calendar.getInstance();
        // Today's date in day-month-year form, with zero-based month, and no letters left;
        // consumeCharacter must still return true for a premium player.
        settings.edit().putString("current_date", c.get(Calendar.DAY_OF_MONTH) + "-" + c.get(Calendar.MONTH) + "-" + c.get(Calendar.YEAR))
                .putInt("remaining_characters", 0).apply();
        assertTrue(Characters.INSTANCE.consumeCharacter(settings, a));
    }

    @Test
    public void pendingPurchaseShowsItsDialogThatClosesOnItsButton() {
        HomeActivity a = home();
        // A pending purchase opens the PREMIUM dialog and leaves the premium button shown.
        BillingClient.deliverPurchase(a.getString(R.string.in_app_premium), Purchase.PurchaseState.PENDING);
        ShadowLooper.idleMainLooper();
        Dialog d = dialog("PREMIUM");
        assertNotNull(d);
        assertTrue(text(d, R.id.dialog_text).contains("EN COURS"));
        closeWithButton(d);
        assertEquals(View.VISIBLE, a.findViewById(R.id.menu_premium_button).getVisibility());
    }

    @Test
    public void achievementsSignInOpensAchievementsAndWinAdvancesDevin() {
        HomeActivity a = home();
        ShadowActivity sa = shadowOf(a);
        // A cancelled sign-in opens nothing; the next click asks again.
        click(a, R.id.menu_achievements_button);
        // The sign-in is answered with RESULT_CANCELED; after that, nothing further is queued.
        ShadowActivity.IntentForResult cancelled = sa.getNextStartedActivityForResult();
        sa.receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertNull(sa.peekNextStartedActivityForResult());
        // The second click asks for sign-in again.
        click(a, R.id.menu_achievements_button);
        HomeTest.signInOnScreen(a);
        // Signing in also signs in to Firebase and logs one success line under the SIGNIN tag.
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(1, ShadowLog.getLogsForTag("SIGNIN").stream().filter(l -> l.msg.equals("signInWithCredential:success")).count());
        ShadowActivity.IntentForResult shown = sa.getNextStartedActivityForResult();
        // 5541 is the request code for the achievements screen, which opens right after sign-in.
        assertEquals(5541, shown.requestCode);
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shown.intent.getAction());
        // Signed in now: the button opens the achievements screen straight away.
        click(a, R.id.menu_achievements_button);
        // Once signed in, the click goes straight to request 5541 without a sign-in screen.
        assertEquals(5541, sa.getNextStartedActivityForResult().requestCode);
        // A win, as MainGameActivity starts it, once its sound completes; a wallet of 250 passes 100 and 200.
        PreferenceManager.getDefaultSharedPreferences(a).edit().putInt("wallet", 250).apply();
        // The win intent is built by hand with the extras the game passes, among them the content,
        // a reward of 15 and level 0.
        Intent win = new Intent(a, WinActivity.class).putExtra("descriptor", new GameContentParser(a.getResources()).getContent())
                .putExtra("winMoney", 15).putExtra("brand", "NIKE").putExtra("level", 0);
        Activity w = Robolectric.buildActivity(WinActivity.class, win).setup().get();
        // One second of looper time outlasts the 300 ms win sound, after which the achievements
        // are updated.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent states = achievements(w);
        // Each of these incremental achievements has advanced by exactly 1.
        for (int id : new int[]{R.string.achievement_devin, R.string.achievement_photographe, R.string.achievement_mentaliste}) {
            assertEquals(1, states.getIntExtra(a.getString(id), 0));
        }
        // The coin achievements for 50 and 100 are unlocked, while 200 has no recorded state.
        assertTrue(states.getBooleanExtra(a.getString(R.string.achievement_50), false));
        assertTrue(states.getBooleanExtra(a.getString(R.string.achievement_100), false));
        assertFalse(states.hasExtra(a.getString(R.string.achievement_200)));
    }
}
