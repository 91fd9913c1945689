/*
 * Runs one level of a word-finding game: it shows the level's image and a grid of letter tiles,
 * lets the player build an answer by tapping adjacent tiles, and checks the answer after each tap.
 * The level index comes from shared preferences and the word data from the GameContent extra. On a
 * match, the coin reward is added, the next index is saved, and WinActivity or FinishActivity is
 * started. Jokers cost 10 coins or a rewarded ad, are picked at random and shown through
 * JokerActivity, then stored as preference flags so onResume can replay them until the level is
 * won. Sound players are created in onResume and released in onPause.
 */
package com.normerex.watizit.activity

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.games.Games
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.normerex.watizit.BuildConfig
import com.normerex.watizit.ConfirmDialog
import com.normerex.watizit.R
import com.normerex.watizit.game.Billing
import com.normerex.watizit.game.Characters
import com.normerex.watizit.game.GameContent
import com.normerex.watizit.game.GamesHelper
import com.normerex.watizit.game.RateAppDialog
import com.normerex.watizit.game.ResourceHelper
import com.normerex.watizit.game.RewardAdManager
import com.normerex.watizit.game.ShowcaseTutorial
import com.normerex.watizit.game.WalletManager
import i.a.a_2
import i.a.b_2
import i.a.c_2
import i.a.d_2
import java.util.Random

/**
 * Grid positions are single indices 0 to 24 read row by row, five per row, so index / 5 gives the
 * row and index % 5 the column; each tile view's tag holds its index.
 */
class MainGameActivity : SignInActivity() {

    // Modèle du jeu
    private lateinit var descriptor: GameContent
    /**
     * Zero-based index into descriptor.words, letters, firstLetters and moneyValues; the player
     * sees levelNumber + 1.
     */
    private var levelNumber = 0
    /**
     * The level's word as stored; verifyAnswer compares it with typedAnswer, ignoring case.
     */
    private lateinit var solution: String
    /**
     * solution with spaces, apostrophes and hyphens removed, e.g. "coca-cola" becomes "cocacola",
     * so wordLength is 8.
     */
    private lateinit var cleanedSolution: String
    private var wordLength = 0
    /**
     * Letters of the tapped tiles in tap order, kept the same length as answerIndices by
     * appendAnswerLetter and dropLastAnswerLetter.
     */
    private lateinit var typedAnswer: String
    /**
     * Grid indices of the tapped tiles in order; only the last entry may be tapped again, which
     * removes it.
     */
    private lateinit var answerIndices: IntArray

    // Vues
    private lateinit var levelText: TextView
    private lateinit var moneyText: TextView
    private lateinit var jokerText: TextView
    private lateinit var gameImage: ImageView
    private lateinit var jokerImage: ImageView
    private lateinit var adContainer: FrameLayout
    private lateinit var jokerButtonLayout: RelativeLayout
    private lateinit var jokerTextLayout: LinearLayout

    /**
     * Rows hold tiles 0–4, 5–9, 10–14, 15–19 and 20–24, as mapped by getLetterRow.
     */
    private lateinit var letterRow1: LinearLayout
    private lateinit var letterRow2: LinearLayout
    private lateinit var letterRow3: LinearLayout
    private lateinit var letterRow4: LinearLayout
    private lateinit var letterRow5: LinearLayout

    // Services
    private lateinit var settings: SharedPreferences
    private lateinit var render: d_2
    /**
     * Its reward callback, set in initRewarding, opens JokerActivity without charging coins.
     */
    private lateinit var rewarding: RewardAdManager

    // Sons
    private var musicPlayer: MediaPlayer? = null
    private var trashPlayer: MediaPlayer? = null
    private var letterPlayer: MediaPlayer? = null
    private var letterBackPlayer: MediaPlayer? = null
    private var errorPlayer: MediaPlayer? = null

    // Joker
    private var jokerActive = false         // un pop-up joker est ouvert
    private var soundEnabled = false
    private var pendingJokerNumber = 0      // numéro du joker choisi, en attente du résultat JokerActivity
    private var hueOffset = 0               // décalage de teinte, aléatoire à chaque partie

    // ── Listener clavier ──────────────────────────────────────────────────────

    private val letterClickListener = View.OnClickListener { view ->
        val index = view.tag as Int

        // Refused taps play the error sound (with sound effects on) and run a 250 ms animation on
        // the tile, and the answer is left unchanged.
        if (!isLetterAllowed(index)) {
            if (soundEnabled) errorPlayer?.start()
            render.a(a_2().d(view))
            render.b(250)
            render.c()
            return@OnClickListener
        }

        // The tag set in buildLetterRows gives the tile's grid index. A tap is handled in one of
        // three ways: an empty answer starts with the tile, a tap on the last tile undoes it, and
        // any other allowed tile is appended.
        val imageView = view as ImageView
        // Adding a letter, here and in the append branch, happens only when
        // Characters.consumeCharacter returns true.
        if (answerIndices.isEmpty()) {
            if (Characters.consumeCharacter(settings, this)) {
                appendAnswerLetter(index)
                highlightAnswerLetters()
                playLetterSound()
            }
        } else if (answerIndices[answerIndices.size - 1] == index) {
            // la première lettre donnée par le joker ne peut pas être retirée
            if (settings.getBoolean("jokerFirstLetterUsed", false) && typedAnswer.length == 1) {
                return@OnClickListener
            }
            // Undo removes both the index and the letter, then clears this tile's tint and
            // repaints the tiles still in the answer.
            dropLastAnswerLetter()
            playLetterBackSound()
            imageView.setColorFilter(Color.argb(0, 0, 0, 0))
            highlightAnswerLetters()
            render.a(a_2().a(view))
            render.b(250)
            render.c()
        } else if (answerIndices.size < 15) {
            // Answers are capped at 15 tiles; a tap past the cap passes isLetterAllowed but adds
            // nothing.
            if (Characters.consumeCharacter(settings, this)) {
                appendAnswerLetter(index)
                highlightAnswerLetters()
                playLetterSound()
                render.a(a_2().c(view))
                render.b(250)
                render.c()
            }
        }

        // Runs after every tap that passed isLetterAllowed, even when nothing was added, so a
        // match is caught as soon as the last letter goes in.
        verifyAnswer()
    }

    /**
     * Opens the level image full screen in ImageActivity, passing the level index, with a zoom
     * transition.
     */
    private val levelImageClickListener = View.OnClickListener {
        val intent = Intent(this, ImageActivity::class.java)
        intent.putExtra("level", levelNumber)
        startActivity(intent)
        overridePendingTransition(R.anim.zoom_image_in, R.anim.zoom_image_out)
    }

    /**
     * Reacts only to touches on opaque pixels of the joker image: the drawing cache built in
     * onCreate is copied to a bitmap and the touched pixel is read, so touches on transparent
     * areas return false and are not consumed.
     */
    @SuppressLint("ClickableViewAccessibility")
    private val jokerTouchListener = View.OnTouchListener { _, event ->
        val bitmap = Bitmap.createBitmap(jokerImage.drawingCache)

        // Coordinates outside the bitmap are rejected before getPixel, which throws for
        // out-of-range positions.
        if (event.y < 0 || event.y >= bitmap.height || event.x < 0 || event.x >= bitmap.width) return@OnTouchListener false
        if ((bitmap.getPixel(event.x.toInt(), event.y.toInt()) == Color.TRANSPARENT)) return@OnTouchListener false
        // Blocks a second dialog while one is open; every button of both dialogs resets the flag.
        if (jokerActive) return@OnTouchListener false

        // With fewer than 10 coins, the player is offered a rewarded ad instead; the ad's reward,
        // handled in initRewarding, opens JokerActivity at no cost.
        if (WalletManager.instance.getWallet(settings) < 10) {
            val dialog = ConfirmDialog(
                "Joker ?",
                "Vous devez posseder au moins 10 pieces pour pouvoir utiliser un joker. Vous pouvez aussi voir une annonce pour beneficier d'un joker gratuit.",
                this, null, null
            )
            dialog.setCancelable(false)
            dialog.yesText = "Voir l'annonce"
            dialog.noText = "Plus tard"
            dialog.setNoClickListener {
                jokerActive = false
                jokerImage.setImageDrawable(resources.getDrawable(R.drawable.play_joker_text))
                dialog.dismiss()
            }
            dialog.setYesClickListener {
                jokerActive = false
                jokerImage.setImageDrawable(resources.getDrawable(R.drawable.play_joker_text))
                rewarding.showAd()
                dialog.dismiss()
            }
            jokerActive = true
            dialog.show()
            return@OnTouchListener true
        }

        // The pressed drawable stays while the dialog is open; both buttons restore the normal
        // one.
        jokerImage.setImageDrawable(resources.getDrawable(R.drawable.play_joker_text_pressed))
        val dialog = ConfirmDialog(
            "Joker ?",
            "Voulez-vous consommer 10 pieces pour utiliser un joker ? Attention, le choix du joker est aleatoire.",
            this, null, null
        )
        dialog.setCancelable(false)
        dialog.setYesClickListener {
            // Picks 0, 1 or 2 with equal chance; in applyJoker these are first letter, trash and
            // word length.
            val jokerNumber = Random().nextInt(3)
            val intent = Intent(this, JokerActivity::class.java)
            intent.putExtra("jokerNumber", jokerNumber)
            jokerActive = false
            dialog.dismiss()
            jokerImage.setImageDrawable(resources.getDrawable(R.drawable.play_joker_text))
            // JokerActivity only presents the choice; the hint is applied in onActivityResult from
            // pendingJokerNumber, whatever result code comes back.
            startActivityForResult(intent, RESULT_JOKER_ACTIVATE)
            pendingJokerNumber = jokerNumber
            // The 10 coins are spent on confirm, before JokerActivity returns, and the counter is
            // refreshed at once.
            WalletManager.instance.spendWallet(settings, 10)
            updateMoneyText()
        }
        dialog.setNoClickListener {
            jokerActive = false
            jokerImage.setImageDrawable(resources.getDrawable(R.drawable.play_joker_text))
            dialog.dismiss()
        }
        jokerActive = true
        dialog.show()
        true
    }

    // ─── Cycle de vie ────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        render = d_2(this)
        initRewarding()
        // Gives 0 to 359, the starting hue used by highlightAnswerLetters.
        hueOffset = Random().nextInt(360)

        // 1. Niveau et descripteur
        settings = PreferenceManager.getDefaultSharedPreferences(this)
        // A new player starts at index 0; verifyAnswer saves the next index on each win.
        levelNumber = settings.getInt("level", 0)
        // The descriptor extra must be present; a launch without extras throws here.
        descriptor = intent.extras!!.getSerializable("descriptor") as GameContent

        // 2. UI
        setContentView(R.layout.game)
        val rootLayout = findViewById<LinearLayout>(R.id.game_letters)
        letterRow1 = findViewById(R.id.game_letters_row_1)
        letterRow2 = findViewById(R.id.game_letters_row_2)
        letterRow3 = findViewById(R.id.game_letters_row_3)
        letterRow4 = findViewById(R.id.game_letters_row_4)
        letterRow5 = findViewById(R.id.game_letters_row_5)
        adContainer = findViewById(R.id.adView)
        jokerImage = findViewById(R.id.play_joker_image)
        // jokerTouchListener reads pixel transparency from this drawing cache.
        jokerImage.setDrawingCacheEnabled(true)
        jokerImage.buildDrawingCache()
        jokerImage.setOnTouchListener(jokerTouchListener)
        jokerText = findViewById(R.id.joker_text)
        jokerButtonLayout = findViewById(R.id.joker_button_layout)
        jokerTextLayout = findViewById(R.id.joker_text_layout)
        // -1 means no joker is waiting for JokerActivity's result.
        pendingJokerNumber = -1

        gameImage = findViewById(R.id.game_image)
        levelText = findViewById(R.id.game_level_textview)
        moneyText = findViewById(R.id.game_money_amount)
        ResourceHelper.applyComixLoudFont(this, levelText)
        ResourceHelper.applyComixLoudFont(this, moneyText)
        ResourceHelper.applyComixLoudFont(this, jokerText)
        moneyText.text = "${WalletManager.instance.getWallet(settings)}"

        // 3. Logique du niveau
        if (levelNumber == descriptor.words.size) {
            // When the saved index equals the word count, every level is done, so the end screen
            // is shown and no level is loaded.
            finish()
            startActivity(Intent(this, FinishActivity::class.java))
        } else {
            loadLevel()
        }

        // 4. Publicité
        if (Billing.premium.value != true) {
            // Banners are shown only when premium.value is not true, so a null value also gets
            // ads.
            val adRequest = AdRequest.Builder().build()
            val adView = AdView(this)
            adView.setAdSize(AdSize.BANNER)
            adView.setAdUnitId(if (BuildConfig.AS_PROD) ResourceHelper.adUnitIdThird else ResourceHelper.adUnitIdTestB)
            adView.loadAd(adRequest)
            adView.setAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // The banner goes into the container only after it has loaded, replacing any
                    // earlier content.
                    adContainer.removeAllViews()
                    adContainer.addView(adView, FrameLayout.LayoutParams.MATCH_PARENT)
                }
            })
        }

        // 5. Tutoriel premier niveau
        if (levelNumber == 0) {
            // On the first level the tutorial ends by giving the first-letter hint, without
            // setting jokerFirstLetterUsed, so the reward is not halved and the hint is not
            // replayed on resume.
            ShowcaseTutorial(this, gameImage, jokerImage, moneyText, rootLayout, letterRow1) {
                useFirstLetterJoker()
            }.show()
        }

        // 6. Dialogue de notation
        RateAppDialog.Companion.show(this)
    }

    override fun onResume() {
        super.onResume()
        // Players are created again on each resume because onPause releases them.
        letterBackPlayer = MediaPlayer.create(applicationContext, R.raw.letter_back)
        trashPlayer = MediaPlayer.create(this, R.raw.trash)
        letterPlayer = MediaPlayer.create(this, R.raw.letter)
        errorPlayer = MediaPlayer.create(this, R.raw.letter_error)
        // The sound-effects preference defaults to on.
        soundEnabled = settings.getBoolean("bruitages", true)
        letterPlayer?.setVolume(0.3f, 0.3f)
        errorPlayer?.setVolume(0.3f, 0.3f)

        jokerImage.setImageDrawable(resources.getDrawable(R.drawable.play_joker_text))
        jokerActive = false
        // Replays any joker already bought for this level from the saved flags. With the
        // first-letter or trash joker, this also clears the current answer.
        restoreJokerState()
    }

    override fun onPause() {
        super.onPause()
        letterBackPlayer?.release()
        letterPlayer?.release()
        musicPlayer?.release()
        trashPlayer?.release()
        errorPlayer?.release()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Starts a fresh copy of this activity with the same descriptor; it reads the level index
        // that verifyAnswer saved.
        if (resultCode == RESULT_FINISH) {
            val intent = Intent(this, MainGameActivity::class.java)
            intent.putExtra("descriptor", descriptor)
            startActivity(intent)
            finish()
        }

        if (resultCode == RESULT_MENU) {
            finish()
        }

        // Matched on the request code alone, so the pending joker is applied whatever
        // JokerActivity returned, then cleared so it is applied only once.
        if (requestCode == RESULT_JOKER_ACTIVATE) {
            if (pendingJokerNumber != -1) applyJoker(pendingJokerNumber)
            pendingJokerNumber = -1
        }
    }

    // ─── Jokers - Fonctionnalités ────────────────────────────────────────────────

    private fun applyJoker(jokerIndex: Int) {
        // Each branch unlocks its achievement through a silent sign-in whose failure callback does
        // nothing. It then saves the flag read by restoreJokerState and verifyAnswer, and applies
        // the hint.
        when (jokerIndex) {
            0 -> {
                signInHelper.signInSilently(this, { gsi: GoogleSignInAccount ->
                    val gc = Games.getAchievementsClient(this, gsi)
                    GamesHelper.unlockAchievement(gc, this, getString(R.string.achievement_joker_premiere_lettre))
                }, {})
                settings.edit().putBoolean("jokerFirstLetterUsed", true).apply()
                useFirstLetterJoker()
            }
            1 -> {
                signInHelper.signInSilently(this, { gsi: GoogleSignInAccount ->
                    val gc = Games.getAchievementsClient(this, gsi)
                    GamesHelper.unlockAchievement(gc, this, getString(R.string.achievement_joker_poubelle))
                }, {})
                settings.edit().putBoolean("jokerTrashUsed", true).apply()
                useTrashJoker()
            }
            2 -> {
                signInHelper.signInSilently(this, { gsi: GoogleSignInAccount ->
                    val gc = Games.getAchievementsClient(this, gsi)
                    GamesHelper.unlockAchievement(gc, this, getString(R.string.achievement_joker_longueur))
                }, {})
                settings.edit().putBoolean("jokerWordLengthUsed", true).apply()
                showWordLengthHint()
            }
        }
        // Swaps the joker button for the hint text; the button stays hidden until goToWinActivity
        // clears the flags.
        setJokerPanelVisible(true)
    }

    /**
     * Shows the trash message and clears the answer. On the first call it blanks three tiles whose
     * letters do not occur in solution, then rebuilds the grid after their animation.
     */
    fun useTrashJoker() {
        b_2().a(jokerText)?.let { render.a(it) }
        render.b(750)
        render.c()
        jokerText.text = "3 lettres ont ete supprimees".uppercase()
        typedAnswer = ""
        answerIndices = IntArray(0)

        if (settings.getString("jokerTrashCache", null) != null) return // déjà initialisé (restauration)

        // Candidates come from the level's original letters, so positions stay valid grid indices.
        val letters: String = descriptor.letters[levelNumber]
        val deletable = mutableListOf<Int>()
        for (i in letters.indices) {
            // The check ignores case against solution. Removable letters must number at least
            // three, or Random.nextInt(0) throws.
            if (!solution.contains(letters.substring(i, i + 1), ignoreCase = true)) deletable.add(i)
        }

        val random = Random()
        // Each removeAt drops the picked position from deletable, so the three positions are
        // distinct.
        val pos1 = deletable.removeAt(random.nextInt(deletable.size))
        val pos2 = deletable.removeAt(random.nextInt(deletable.size))
        val pos3 = deletable.removeAt(random.nextInt(deletable.size))

        resetLetterColors()
        val modified = letters.toCharArray()
        modified[pos1] = '_'
        modified[pos2] = '_'
        modified[pos3] = '_'
        // The '_' markers are used by isLetterAllowed and buildLetterRows to block and blank those
        // tiles. Written at once, so a replay from onResume finds the cache and keeps this choice.
        settings.edit().putString("jokerTrashCache", String(modified)).commit()

        // Tile views are looked up before the grid is rebuilt, so the three letters still on
        // screen are the ones animated.
        val v1 = getLetterRow(pos1)!!.findViewWithTag<ImageView>(pos1)
        val v2 = getLetterRow(pos2)!!.findViewWithTag<ImageView>(pos2)
        val v3 = getLetterRow(pos3)!!.findViewWithTag<ImageView>(pos3)

        // Only the third tile's animation rebuilds the grid.
        val endCallback = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                buildLetterRows()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }

        val render1 = d_2(this)
        render1.a(c_2().a(v1))
        render1.b(750)
        render1.c()

        val render2 = d_2(this)
        render2.a(c_2().a(v2))
        render2.b(750)
        render2.c()

        val render3 = d_2(this)
        val lastAnimation = c_2().a(v3)
        lastAnimation.addListener(endCallback)
        render3.a(lastAnimation)
        render3.b(750)
        render3.c()
    }

    private fun useFirstLetterJoker() {
        // Restarts the answer from just the hinted tile; firstLetters holds the grid index of that
        // tile, not a character.
        typedAnswer = ""
        answerIndices = IntArray(0)
        resetLetterColors()

        b_2().a(jokerText)?.let { render.a(it) }
        render.b(750)
        render.c()
        // The hint text uses the first character of solution, while the tile comes from
        // firstLetters.
        jokerText.text = "Le mot commence par\nla lettre ${solution.substring(0, 1)}".uppercase()
        appendAnswerLetter(descriptor.firstLetters[levelNumber])

        val row = getLetterRow(descriptor.firstLetters[levelNumber])!!
        val letterView = row.findViewWithTag<ImageView>(descriptor.firstLetters[levelNumber])
        render.a(a_2().b(letterView))
        render.b(1500)
        render.c()
        highlightAnswerLetters()
    }

    /**
     * Shows the length of cleanedSolution, so separators are not counted.
     */
    fun showWordLengthHint() {
        b_2().a(jokerText)?.let { render.a(it) }
        render.b(750)
        render.c()
        jokerText.text = "Le mot fait\n$wordLength lettres".uppercase()
    }

    // ─── Réponse ─────────────────────────────────────────────────────────────────────

    private fun isLetterAllowed(index: Int): Boolean {
        // Tiles blanked by the trash joker, marked '_' in the cache, are always refused.
        if (settings.getString("jokerTrashCache", null) != null) {
            val cache = settings.getString("jokerTrashCache", null)!!
            if (cache.substring(index, index + 1).contains("_", ignoreCase = true)) return false
        }

        // Any tile may start an answer, and the last tile is allowed so it can be tapped to undo.
        if (answerIndices.isEmpty()) return true
        val lastIndex = answerIndices[answerIndices.size - 1]
        if (answerIndices[answerIndices.size - 1] == index) return true

        // A tile already in the answer cannot be used twice.
        var alreadyTyped = false
        for (i in answerIndices.indices) {
            if (answerIndices[i] == index) alreadyTyped = true
        }
        if (alreadyTyped) return false
        // Moves must be orthogonal in the five-wide grid. Right is refused when it wraps to a new
        // row (4 to 5, since 5 % 5 == 0), left likewise (5 to 4, since 4 % 5 == 4), and ±5 moves a
        // row. Diagonals such as 0 to 6 are refused.
        if (index == lastIndex + 1 && index % 5 != 0) return true
        if (index == lastIndex - 1 && index % 5 != 4) return true
        return index == lastIndex + 5 || index == lastIndex - 5
    }

    /**
     * Adds a tile index and its letter from the level's original letters string. This path does
     * not check isLetterAllowed, so the first-letter joker can place its tile directly.
     */
    private fun appendAnswerLetter(letterIndex: Int) {
        val newIndices = IntArray(answerIndices.size + 1)
        for (i in answerIndices.indices) newIndices[i] = answerIndices[i]
        newIndices[newIndices.size - 1] = letterIndex
        answerIndices = newIndices

        typedAnswer += descriptor.letters[levelNumber][letterIndex]
        // Reaching exactly 15 letters, the listener's cap, unlocks an achievement; undoing and
        // retyping the fifteenth letter requests it again.
        if (typedAnswer.length == 15) {
            signInHelper.signInSilently(this, { gsi: GoogleSignInAccount ->
                val gc = Games.getAchievementsClient(this, gsi)
                GamesHelper.unlockAchievement(gc, this, getString(R.string.achievement_15lettres))
            }, {})
        }
    }

    /**
     * Precondition: the answer is non-empty; the listener calls this only when the tap matches the
     * last index.
     */
    private fun dropLastAnswerLetter() {
        val trimmed = IntArray(answerIndices.size - 1)
        for (i in 0 until answerIndices.size - 1) trimmed[i] = answerIndices[i]
        answerIndices = trimmed
        typedAnswer = typedAnswer.substring(0, typedAnswer.length - 1)
    }

    private fun verifyAnswer() {
        // Case is ignored, but spaces, apostrophes and hyphens in solution are compared as they
        // are.
        if (typedAnswer.uppercase() == solution.uppercase()) {
            var gain = descriptor.moneyValues[levelNumber]
            val jokerWordLengthUsed = settings.getBoolean("jokerWordLengthUsed", false)
            val jokerTrashUsed = settings.getBoolean("jokerTrashUsed", false)
            val jokerFirstLetterUsed = settings.getBoolean("jokerFirstLetterUsed", false)

            // Any joker used on this level halves the reward by integer division, e.g. 15 coins
            // becomes 7.
            if (jokerWordLengthUsed || jokerTrashUsed || jokerFirstLetterUsed) {
                gain /= 2
            }
            WalletManager.instance.addWallet(settings, gain)
            // Committed synchronously before leaving, so the next screen and a restart read the
            // new level.
            settings.edit().putInt("level", levelNumber + 1).commit()

            // Only the last level, index words.size - 1, goes to FinishActivity; that path does
            // not clear the joker flags.
            if (levelNumber != descriptor.words.size - 1) {
                goToWinActivity(gain)
            } else {
                goToFinishActivity()
            }
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    /**
     * Only the first set flag is replayed, in this order: first letter, word length, trash. The
     * panel is switched if any flag is set.
     */
    fun restoreJokerState() {
        val wordLengthUsed = settings.getBoolean("jokerWordLengthUsed", false)
        val trashUsed = settings.getBoolean("jokerTrashUsed", false)
        val firstLetterUsed = settings.getBoolean("jokerFirstLetterUsed", false)

        if (firstLetterUsed) useFirstLetterJoker()
        else if (wordLengthUsed) showWordLengthHint()
        else if (trashUsed) useTrashJoker()

        setJokerPanelVisible(firstLetterUsed || wordLengthUsed || trashUsed)
    }

    // ─── Helpers ───────────────────────────────────────────────────────────────────

    private fun loadLevel() {
        // Resets the answer and derives solution, cleanedSolution and wordLength for the current
        // index before building the grid.
        levelText.text = "NIVEAU ${levelNumber + 1}"
        solution = descriptor.words[levelNumber]
        cleanedSolution = solution.replace(" ", "").replace("'", "").replace("-", "")
        wordLength = cleanedSolution.length
        typedAnswer = ""
        answerIndices = IntArray(0)
        buildLetterRows()
    }

    /**
     * Rebuilds the image and all tiles; called on load and again after the trash joker's
     * animation.
     */
    private fun buildLetterRows() {
        gameImage.setImageDrawable(ResourceHelper.loadDrawable(this, "niveau_$levelNumber"))
        gameImage.setOnClickListener(levelImageClickListener)

        var letters: String = descriptor.letters[levelNumber]
        var letterCount = letters.length

        // When the trash cache exists, it replaces the letters, so '_' positions are drawn as
        // transparent tiles.
        val cached = settings.getString("jokerTrashCache", null)
        if (cached != null) {
            letters = cached
            letterCount = letters.length
        }

        // Every tile shares one weight, 1 / (length / 5 + 1) with integer division, e.g. 25
        // letters gives 1/6.
        val layoutScale = 1.0 / (letterCount / 5 + 1)
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            layoutScale.toFloat()
        )
        val lettersLower = letters.lowercase()

        // Rows are emptied first so a rebuild does not add tiles twice.
        letterRow1.removeAllViews()
        letterRow2.removeAllViews()
        letterRow3.removeAllViews()
        letterRow4.removeAllViews()
        letterRow5.removeAllViews()

        // Each row takes length / 5 consecutive letters; with 25 letters, row r gets indices
        // 5(r-1) to 5r-1, which matches getLetterRow.
        for (row in 1..5) {
            var col = (row - 1) * (lettersLower.length / 5)
            val end = row * (lettersLower.length / 5)
            while (col < end) {
                val imageView = ImageView(this)
                imageView.setImageDrawable(
                    if (lettersLower[col].toString() != "_") {
                        ResourceHelper.loadDrawable(this, lettersLower[col].toString())
                    } else {
                        ColorDrawable(resources.getColor(android.R.color.transparent))
                    }
                )
                imageView.layoutParams = params
                imageView.setPadding(5, 5, 5, 5)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                // The tag is the grid index that the listener, getLetterRow lookups and
                // findViewWithTag rely on.
                imageView.tag = col
                imageView.setOnClickListener(letterClickListener)
                // The click sound is off because the activity plays its own letter sounds.
                imageView.isSoundEffectsEnabled = false
                getLetterRow(col)!!.addView(imageView)
                col++
            }
        }
    }

    /**
     * Returns null above index 24; every caller unwraps with !!.
     */
    private fun getLetterRow(letterIndex: Int): LinearLayout? = when {
        letterIndex < 5  -> letterRow1
        letterIndex < 10 -> letterRow2
        letterIndex < 15 -> letterRow3
        letterIndex < 20 -> letterRow4
        letterIndex < 25 -> letterRow5
        else             -> null
    }

    private fun updateMoneyText() {
        moneyText.text = "" + WalletManager.instance.getWallet(settings)
    }

    /**
     * Clears all four joker preferences before leaving, so the next level starts with no hint and
     * the joker button visible, then logs level_up with the finished index.
     */
    private fun goToWinActivity(gain: Int) {
        val intent = Intent(this, WinActivity::class.java)
        intent.putExtra("descriptor", descriptor)
        intent.putExtra("winMoney", gain)
        intent.putExtra("brand", solution)
        intent.putExtra("level", levelNumber)

        settings.edit().putBoolean("jokerWordLengthUsed", false).commit()
        settings.edit().putBoolean("jokerFirstLetterUsed", false).commit()
        settings.edit().putBoolean("jokerTrashUsed", false).commit()
        settings.edit().putString("jokerTrashCache", null).commit()

        firebaseAnalytics.logEvent("level_up", ParametersBuilder().apply {
            param("level", levelNumber.toLong())
        }.bundle)

        startActivityForResult(intent, 0)
    }

    private fun goToFinishActivity() {
        startActivityForResult(Intent(this, FinishActivity::class.java), 0)
    }

    /**
     * Hue moves 8 degrees per answer position from hueOffset, down when the offset is above 128
     * and up otherwise. Saturation and value fall as factor grows: for the first tile, factor 24
     * gives saturation 1 - 24/360 ≈ 0.93 and value 1 - 24/1440 ≈ 0.98, drawn at alpha 175.
     */
    private fun highlightAnswerLetters() {
        for (i in answerIndices.indices) {
            val index = answerIndices[i]
            val row = getLetterRow(index)!!
            val letterView = row.findViewWithTag<ImageView>(index)
            val factor = (i + 1) * 24f
            val hsv = floatArrayOf(
                if (hueOffset > 128) hueOffset - (i * 8).toFloat() else hueOffset + (i * 8).toFloat(),
                (1 - factor / 360f).toFloat(),
                1 - factor / 360 / 4f
            )
            letterView.setColorFilter(Color.HSVToColor(175, hsv))
        }
    }

    /**
     * Walks all 25 grid indices, so it expects a full five-by-five grid on screen.
     */
    private fun resetLetterColors() {
        for (i in 0..24) {
            getLetterRow(i)!!.findViewWithTag<ImageView>(i).setColorFilter(0)
        }
    }

    /**
     * Exactly one of the two layouts is visible: the button when no joker is active, the hint text
     * otherwise.
     */
    private fun setJokerPanelVisible(hasJoker: Boolean) {
        jokerButtonLayout.visibility = if (hasJoker) View.GONE else View.VISIBLE
        jokerTextLayout.visibility = if (hasJoker) View.VISIBLE else View.GONE
    }

    /**
     * Rewinds a sound that is still playing so fast taps restart it; an IllegalStateException from
     * the player is ignored.
     */
    private fun playLetterSound() {
        if (soundEnabled) {
            try {
                if (letterPlayer?.isPlaying == true) letterPlayer!!.seekTo(0)
                letterPlayer?.start()
            } catch (_: IllegalStateException) { }
        }
    }

    /**
     * Same rewind and exception handling as playLetterSound, for the undo sound.
     */
    private fun playLetterBackSound() {
        if (soundEnabled) {
            try {
                if (letterBackPlayer?.isPlaying == true) letterBackPlayer!!.seekTo(0)
                letterBackPlayer?.start()
            } catch (_: IllegalStateException) { }
        }
    }

    /**
     * The reward callback follows the paid joker's confirm path, with a random joker and a pending
     * number for onActivityResult, but spends no coins.
     */
    private fun initRewarding() {
        rewarding = RewardAdManager(this) {
            val rn = Random().nextInt(3)
            val newIntent = Intent(this, JokerActivity::class.java)
            newIntent.putExtra("jokerNumber", rn)
            jokerActive = false
            jokerImage.setImageDrawable(resources.getDrawable(R.drawable.play_joker_text))
            startActivityForResult(newIntent, RESULT_JOKER_ACTIVATE)
            pendingJokerNumber = rn
        }
    }

    companion object {
        /**
         * RESULT_FINISH and RESULT_MENU are compared with the returned result code;
         * RESULT_JOKER_ACTIVATE is the request code for JokerActivity.
         */
        const val RESULT_FINISH = 291289
        const val RESULT_MENU = 140982
        const val RESULT_JOKER_ACTIVATE = 22685
    }
}
