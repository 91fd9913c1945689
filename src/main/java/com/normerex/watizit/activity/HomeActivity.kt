/*
 * Runs the home screen. onCreate starts ads, builds a HomeViewModel holding the last signed-in
 * account and a Billing instance, then hands the bound layout six actions: options, achievements,
 * start game, buy premium, rules and share. Preferences are loaded in onResume, and the start-game
 * action reads the saved level from them. The achievements and share actions go through
 * signInHelper so Play Games calls get an account.
 */
package com.normerex.watizit.activity

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.databinding.DataBindingUtil
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.games.Games
import com.google.android.gms.tasks.OnSuccessListener
import com.normerex.watizit.R
import com.normerex.watizit.databinding.MainLayoutBinding
import com.normerex.watizit.game.Billing
import com.normerex.watizit.game.GameContentParser
import com.normerex.watizit.game.GamesHelper
import com.normerex.watizit.game.findLifecycleOwner
import com.normerex.watizit.viewmodel.HomeViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HomeActivity : SignInActivity() {

    /**
     * Assigned in onResume, which follows onCreate, so it is set before any click-driven action
     * dereferences it.
     */
    private var preferences: SharedPreferences? = null
    private lateinit var viewModel: HomeViewModel

    /**
     * Requests the achievements intent asynchronously and starts it with request code 5541 only
     * when the task succeeds; no failure listener is attached.
     */
    private fun showAchievements(account: GoogleSignInAccount) {
        val achievementsIntentTask = Games.getAchievementsClient(this, account).achievementsIntent
        achievementsIntentTask.addOnSuccessListener(object : OnSuccessListener<Intent> {
            override fun onSuccess(intent: Intent) {
                startActivityForResult(intent, 5541)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MobileAds.initialize(this, AdInitListener)
        viewModel = HomeViewModel()
        // Seeds the account; it is null when nobody has signed in on this device.
        viewModel.currentAccount.value = GoogleSignIn.getLastSignedInAccount(this)
        viewModel.billing = Billing(this)
        // When premium is granted, the shared showAds value is switched off before the premium is
        // applied.
        viewModel.billing.setPremiumListener {
            Billing.showAds.value = false
            viewModel.billing.applyPremium()
        }

        val binding = DataBindingUtil.setContentView<MainLayoutBinding>(this, R.layout.activity_home)

        // The lambdas are positional, so their order must match the binder's parameters;
        // findLifecycleOwner()!! throws if no owner is found.
        HomeScreenBinder.bindHomeScreen(
                binding, this, findLifecycleOwner()!!,
                viewModel,
                {
                    startActivity(Intent(this, OptionsActivity::class.java))
                },
                {
                    // Re-reads the account at click time, since a sign-in may have happened after
                    // onCreate.
                    viewModel.currentAccount.value = GoogleSignIn.getLastSignedInAccount(this)
                    if (viewModel.currentAccount.value == null) {
                        // Without an account, signs in first and shows achievements with the
                        // returned account; a failed sign-in does nothing.
                        signInHelper.signIn(this, { showAchievements(it) }, {})
                    } else {
                        showAchievements(viewModel.currentAccount.value!!)
                    }
                },
                {
                    val gameIntent = Intent(this, MainGameActivity::class.java)
                    // Passes the saved level, or 0 when none is stored, and parses the game
                    // content from resources anew on every launch.
                    gameIntent.putExtra("level", preferences!!.getInt("level", 0))
                    gameIntent.putExtra(
                            "descriptor", GameContentParser(resources).content
                    )
                    startActivity(gameIntent)
                },
                {
                    // Runs the purchase in a coroutine that is not tied to this activity's
                    // lifecycle.
                    GlobalScope.launch {
                        viewModel.billing.buyPremium()
                    }
                },
                { startActivity(Intent(this, RulesActivity::class.java)) },
                {
                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Viens voir ! Je joue à #Watizit et je pense que tu devrais aimer aussi : https://play.google.com/store/apps/details?id=com.normerex.watizit")
                    sendIntent.type = "text/plain"
                    startActivity(sendIntent)
                    // Sharing unlocks an achievement once the player is signed in
                    signInHelper.signIn(this, {
                        val ag = Games.getAchievementsClient(this, it)
                        GamesHelper.unlockAchievement(ag, this, getString(R.string.achievement_partage))
                    }, {})
                }
        )
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume, so a level saved by another screen is picked up on return.
        preferences = PreferenceManager.getDefaultSharedPreferences(this)
    }
}
