/*
 * Announces a joker to the player. The launching intent gives a joker number, which indexes three
 * parallel arrays for the name, description and icon shown on screen. A sound plays on entry when
 * sound effects are enabled, and the title, content and continue button animate in. onNextClick
 * stops the sound and closes the screen.
 */
package com.normerex.watizit.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.normerex.watizit.R;
import com.normerex.watizit.game.ResourceHelper;

public class JokerActivity extends BaseActivity {

    private TextView nameView, descriptionView;
    private ImageView continueButton;
    private ConstraintLayout contentLayout;

    private ImageView jokerImage;

    private ImageView titleImage;

    private MediaPlayer player;

    private boolean soundEnabled;
    private SharedPreferences preferences;

    /**
     * The three arrays are parallel: index 0 is the first-letter joker, 1 the trash joker that
     * removes three letters, and 2 the length joker. Adding a joker means adding to all three
     * arrays at the same position.
     */
    private String[] getDescriptions() {
        return new String[]{
                "LA PREMIERE LETTRE DU MOT VA ETRE AFFICHEE",
                "3 LETTRES VONT ETRE SUPPRIMEES DE LA GRILLE",
                "LA LONGUEUR DU MOT A TROUVER VA ETRE AFFICHEE"
        };
    }

    private String[] getNames() {
        return new String[]{
                "1ERE LETTRE",
                "POUBELLE",
                "LONGUEUR"
        };
    }

    private String[] getIcons() {
        return new String[]{
                "joker_first_letter_icon",
                "joker_trash_icon",
                "joker_width_icon"
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        Bundle b = i.getExtras();
        // Valid numbers are 0 to 2; any other value throws ArrayIndexOutOfBoundsException when the
        // arrays are indexed below.
        int jokerNumber = b.getInt("jokerNumber");

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing preference counts as enabled, so sound plays unless the user turned it off.
        soundEnabled = preferences.getBoolean("bruitages", true);
        player = MediaPlayer.create(this, R.raw.joker);
        if (soundEnabled) {
            player.start();
        }

        // The content is set after the sound starts, so playback begins before the layout is
        // inflated.
        setContentView(R.layout.joker);

        nameView = (TextView) findViewById(R.id.joker_name);
        descriptionView = (TextView) findViewById(R.id.joker_description);
        titleImage = findViewById(R.id.joker_title);
        continueButton = (ImageView) findViewById(R.id.joker_continue);
        jokerImage = (ImageView) findViewById(R.id.joker_image);
        contentLayout = (ConstraintLayout) findViewById(R.id.joker_content_layout);

        Animation a = AnimationUtils.loadAnimation(this, R.anim.enter_bottom);
        a.reset();
        continueButton.startAnimation(a);

        Animation titleAnimation = AnimationUtils.loadAnimation(this, R.anim.enter_top);
        a.reset();
        titleImage.startAnimation(titleAnimation);


        Animation contentAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_joker);
        a.reset();
        contentLayout.startAnimation(contentAnimation);

        nameView.setText(getNames()[jokerNumber]);
        descriptionView.setText(getDescriptions()[jokerNumber]);

        // Icons are loaded by drawable name, e.g. number 1 loads joker_trash_icon.
        jokerImage.setImageDrawable(ResourceHelper.loadDrawable(this, getIcons()[jokerNumber]));

        ResourceHelper.applyBadaboomFont(this, nameView);
        ResourceHelper.applyBadaboomFont(this, descriptionView);
    }

    /**
     * Stopping before release ends playback at once if the sound is still running.
     */
    public void onNextClick(View v) {
        if (player != null) {
            player.stop();
            player.release();
        }
        finish();
    }

    /** Leaving by back or any other way releases the player too. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) player.release();
    }
}
