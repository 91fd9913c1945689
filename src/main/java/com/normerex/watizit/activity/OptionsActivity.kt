/*
 * Shows an options screen that flips two stored flags, "bruitages" and "musiques", both treated as
 * true when absent. Only the bruitages flag has an on/off image, which is refreshed on each toggle
 * and on every resume. Preferences are fetched in onResume, and the toggles dereference them with
 * !!.
 */
package com.normerex.watizit.activity

import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.games.Games
import com.normerex.watizit.R
import com.normerex.watizit.game.GamesHelper
import com.normerex.watizit.game.ResourceHelper

class OptionsActivity : SignInActivity() {

    /**
     * Set in onResume; the toggle handlers rely on it being non-null.
     */
    private var preferences: SharedPreferences? = null
    private var bruitagesImage: ImageView? = null
    private var bruitagesText: TextView? = null
    private var backButton: TextView? = null

    fun onBruitagesClick(view: View) {
        // A missing key reads as true, so the first toggle stores false.
        val state = !preferences!!.getBoolean("bruitages", true)
        // commit writes synchronously, so the new value is saved before the image is updated.
        preferences!!.edit().putBoolean("bruitages", state).commit()
        bruitagesImage!!.setImageDrawable(resources.getDrawable(if (state) R.drawable.on else R.drawable.off))
    }

    fun onMusiquesClick(view: View) {
        // Unlike bruitages, no image reflects this flag here.
        val state = !preferences!!.getBoolean("musiques", true)
        preferences!!.edit().putBoolean("musiques", state).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.options)

        // These casts throw if the layout lacks the id or the view has another type.
        bruitagesImage = findViewById<View>(R.id.options_bruitages_value) as ImageView
        bruitagesText = findViewById<View>(R.id.options_bruitages_text) as TextView
        backButton = findViewById<View>(R.id.options_back) as TextView

        ResourceHelper.applyComixLoudFont(this, bruitagesText)
        ResourceHelper.applyComixLoudFont(this, backButton)
    }

    override fun onResume() {
        super.onResume()
        preferences = PreferenceManager.getDefaultSharedPreferences(this)

        // The elvis fallback keeps the default true if preferences were unavailable.
        val bruitagesChecked = preferences?.getBoolean("bruitages", true) ?: true
        bruitagesImage!!.setImageDrawable(resources.getDrawable(if (bruitagesChecked) R.drawable.on else R.drawable.off))

        // Muting the sound effects unlocks an achievement once the player is signed in
        if (!bruitagesChecked) {
            signInHelper.signIn(this, {
                val ag = Games.getAchievementsClient(this, it)
                GamesHelper.unlockAchievement(ag, this, getString(R.string.achievement_sourdine))
            }, {})
        }
    }
}
