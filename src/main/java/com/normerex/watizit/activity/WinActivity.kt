/*
 * Shows the win screen after a solved round: it plays a win sound, displays the guessed brand and
 * the coins earned, runs the entry animations and confetti, and sets the Next button's enabled
 * state. The MediaPlayer listeners feed a LiveData flag marking the end of playback. The
 * interstitial ad waits on that flag, and the flag's listeners also trigger achievement progress
 * through the signed-in Games account. A Billing instance and its shared premium LiveData decide
 * whether the ad and the become-premium button apply, and they also set the Next button's state.
 * The screen only closes through onNextClick, which reports RESULT_FINISH to the caller.
 */
package com.normerex.watizit.activity

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.games.Games
import com.normerex.watizit.BuildConfig
import com.normerex.watizit.R
import com.normerex.watizit.game.Billing
import com.normerex.watizit.game.GamesHelper
import com.normerex.watizit.game.ResourceHelper
import com.normerex.watizit.game.WalletManager
import com.normerex.watizit.game.findLifecycleOwner
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import nl.dionsegijn.konfetti.KonfettiView

class WinActivity : SignInActivity() {

    /**
     * Created in onCreate and released in onDestroy, so it is null only if MediaPlayer.create
     * failed.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var preferences: SharedPreferences? = null
    private var brand: String? = null
    private var nextButton: ImageView? = null
    private var bravoImage: ImageView? = null
    private var wordWas: TextView? = null
    private var wordView: TextView? = null
    private var becomePremiumButton: Button? = null
    private var interstitialAd: InterstitialAd? = null
    /**
     * Read from the "bruitages" preference; when false the sound still plays, at zero volume.
     */
    private var soundEnabled: Boolean = false

    private lateinit var billing: Billing


    private lateinit var viewKonfetti: KonfettiView

    /**
     * Both values come from the launching intent's extras; getInt yields 0 for a missing key.
     */
    private var level: Int = 0
    private var winMoney: Int = 0

    /**
     * Starts false in onCreate and becomes true once the win sound completes or fails; the
     * interstitial is shown only after it is true.
     */
    private val playbackEnded = MutableLiveData<Boolean>()

    /**
     * Passed as the second callback to signInHelper.signIn in unlockAchievements; it only writes a
     * debug log line.
     */
    private object LogAction : () -> Unit {
        override fun invoke() {
            logMessage()
        }

        private fun logMessage() {
            Log.d("TAG", "message")
        }
    }

    /**
     * Posts through runOnUiThread, so it can be called from the billing coroutine as well as from
     * the main thread.
     */
    private fun setNextButtonEnabled(enabled: Boolean) {
        runOnUiThread {
            nextButton?.isEnabled = enabled
        }
    }

    /**
     * The empty body ignores the back key, so the player has to leave through the Next button.
     */
    override fun onBackPressed() {

    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.win)

        billing = Billing(this)
        billing.queryPurchases()

        playbackEnded.value = false

        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Falls back to true both when the key is missing and when preferences is null.
        soundEnabled = preferences?.getBoolean("bruitages", true) ?: true

        nextButton = findViewById<View>(R.id.win_next_button) as ImageView
        viewKonfetti = findViewById(R.id.konfetti)

        // Both listeners end the sound phase the same way: they set playbackEnded to true, enable
        // the next button and update achievements, so a playback error never leaves the button
        // disabled.
        mediaPlayer = MediaPlayer.create(this, R.raw.win)?.apply {
            setOnCompletionListener {
                playbackEnded.value = true
                setNextButtonEnabled(true)
                unlockAchievements()
            }
            setOnErrorListener { _, _, _ ->
                playbackEnded.value = true
                setNextButtonEnabled(true)
                unlockAchievements()
                true
            }
        }

        if (soundEnabled) {
            mediaPlayer?.start()
        } else {
            // Play silently so the completion listener still enables the next button
            mediaPlayer?.setVolume(0f, 0f)
            mediaPlayer?.start()
        }

        val sequence = i.a.d_2(this)

        // The !! calls require the intent to carry extras; launching this screen without any
        // throws here.
        brand = intent.extras!!.getString("brand")
        level = intent.extras!!.getInt("level")
        winMoney = intent.extras!!.getInt("winMoney")

        wordView = findViewById<View>(R.id.win_word) as TextView

        val wordContainer = findViewById<View>(R.id.win_word_layout) as RelativeLayout
        wordWas = findViewById<View>(R.id.win_word_was) as TextView

        val winMoneyAmount = findViewById<TextView>(R.id.win_money_amount)

        ResourceHelper.applyComixLoudFont(this, wordView)
        ResourceHelper.applyComixLoudFont(this, wordWas)

        wordView!!.text = brand
        winMoneyAmount.text = "+ $winMoney"

        val showcase = i.a.a_2()
        sequence.a(showcase.e(wordContainer))
        sequence.b(1500)
        sequence.c()

        val buttonAnimation = AnimationUtils.loadAnimation(this, R.anim.enter_bottom)

        buttonAnimation?.reset()

        // Keeps Next disabled while the win sound plays; the playback listeners turn it back on.
        setNextButtonEnabled(false)

        nextButton!!.startAnimation(buttonAnimation)

        val bravoAnimation = AnimationUtils.loadAnimation(this, R.anim.enter_top)

        buttonAnimation?.reset()

        bravoImage = findViewById<View>(R.id.win_bravo) as ImageView
        bravoImage!!.startAnimation(bravoAnimation)

        interstitialAd = InterstitialAd(this)

        // The ad is requested only for non-premium players on every third level: level 2 gives 3 %
        // 3 == 0 and shows it, while level 3 gives 4 % 3 == 1 and does not.
        if (Billing.premium.value != true && (level + 1) % 3 == 0) {
            val adRequest = AdRequest.Builder().build()
            // AS_PROD picks the production ad unit; other builds use the test unit.
            interstitialAd?.setAdUnitId(if (BuildConfig.AS_PROD) ResourceHelper.adUnitIdFourth else ResourceHelper.adUnitIdTestC)
            interstitialAd?.loadAd(adRequest)
            interstitialAd?.setAdListener(object : AdListener() {

                // The interstitial is not acted on until playback has ended, so it waits for
                // playbackEnded to become true before showing it.
                override fun onAdLoaded() {
                    if (playbackEnded.value == true) {
                        interstitialAd!!.show()
                    } else {
                        // When the ad loads before the sound ends, an observer on playbackEnded
                        // shows it once the flag flips to true; the current false value is ignored
                        // by the b == true check.
                        playbackEnded.observe(this@WinActivity.findLifecycleOwner()!!, object : Observer<Boolean> {
                            override fun onChanged(b: Boolean) {
                                run {
                                    if (b == true) {
                                        interstitialAd!!.show()
                                    }
                                }
                            }

                        })

                    }
                }

            })
        }

        becomePremiumButton = findViewById(R.id.becomePremium)

        // Reacts to every change of the shared premium flag, including the value it holds when
        // observation starts.
        Billing.premium.observe(findLifecycleOwner()!!, object : Observer<Boolean> {
            override fun onChanged(b: Boolean) {
                // The button is visible only for a non-premium player on the same
                // every-third-level rule used for the ad, e.g. level 5 when not premium.
                becomePremiumButton?.visibility =
                    if (b!! || (level + 1) % 3 != 0) View.GONE else View.VISIBLE

                // The Next button follows the premium flag here: it is enabled when the flag is
                // true and disabled when it is false.
                setNextButtonEnabled(b!!)
            }

        })

        becomePremiumButton?.setOnClickListener() {
            // The purchase runs in a coroutine, and Next is enabled once buyPremium returns.
            GlobalScope.launch {
                billing.buyPremium()
                setNextButtonEnabled(true)
            }
        }
    }

    fun onNextClick(view: View) {
        // RESULT_FINISH goes back to the launching activity before this screen closes.
        setResult(MainGameActivity.RESULT_FINISH)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the native player; the listeners can no longer fire after this.
        mediaPlayer?.release()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen starts a new burst.
        viewKonfetti.build().apply {
            addColors(
                resources.getColor(R.color.main_yellow),
                resources.getColor(R.color.main_bg_color_dark)
            )
            setDirection(0.0, 359.0)
            setSpeed(1f, 5f)
            setFadeOutEnabled(true)
            setTimeToLive(3000L)
            addShapes(nl.dionsegijn.konfetti.models.Shape.Square, nl.dionsegijn.konfetti.models.Shape.Circle)
            addSizes(nl.dionsegijn.konfetti.models.Size(12))
            // Spawn area runs from x -50 to 1330 on the line y = -50, just above the top edge, so
            // particles fall in from across the width.
            setPosition(-50f, 1330f, -50f, -50f)
            // Emits 150 particles per second for 3000 ms; each particle lives up to 3000 ms and
            // fades out.
            streamFor(150, 3000L)
        }
    }

    /**
     * Called from both playback listeners; each call signs in again and adds progress for that
     * win.
     */
    private fun unlockAchievements() {
        // Identifie le compte Google
        signInHelper.signIn(
            this,
            { googleSignInAccount ->
                run {
                    val p = preferences

                    // Nothing is recorded when preferences is null, because the wallet thresholds
                    // below need it.
                    if (p != null) {

                        // Incrémente la progression des achievements
                        if (GamesHelper.incrementAchievement(
                                Games.getAchievementsClient(this@WinActivity, googleSignInAccount),
                                this@WinActivity,
                                getString(R.string.achievement_devin),
                                1
                            )
                        ) {

                            // The other two increments and the wallet unlocks run only when the
                            // first increment call returns true.
                            GamesHelper.incrementAchievement(
                                Games.getAchievementsClient(this@WinActivity, googleSignInAccount),
                                this@WinActivity,
                                getString(R.string.achievement_photographe),
                                1
                            )

                            GamesHelper.incrementAchievement(
                                Games.getAchievementsClient(this@WinActivity, googleSignInAccount),
                                this@WinActivity,
                                getString(R.string.achievement_mentaliste),
                                1
                            )
                            // unlocke l'achievement avec la progression maxé
                            if (WalletManager.instance.getWallet(p) >= 100) {
                                GamesHelper.unlockAchievement(
                                    Games.getAchievementsClient(this@WinActivity, googleSignInAccount),
                                    this@WinActivity,
                                    getString(R.string.achievement_50)
                                )
                            }
                            // unlocke l'achievement avec la progression maxé
                            if (WalletManager.instance.getWallet(p) >= 200) {
                                GamesHelper.unlockAchievement(
                                    Games.getAchievementsClient(this@WinActivity, googleSignInAccount),
                                    this@WinActivity,
                                    getString(R.string.achievement_100)
                                )
                            }

                            // unlocke l'achievement avec la progression maxé
                            if (WalletManager.instance.getWallet(p) >= 500) {
                                GamesHelper.unlockAchievement(
                                    Games.getAchievementsClient(this@WinActivity, googleSignInAccount),
                                    this@WinActivity,
                                    getString(R.string.achievement_200)
                                )
                            }
                        }
                    }
                }
            },
            LogAction
        )
    }
}
