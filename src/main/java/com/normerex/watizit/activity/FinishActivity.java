/*
 * End screen shown when the game is completed. It plays a win sound, styles its texts and slides
 * its two buttons in. When the finish button is pressed it returns RESULT_MENU to its caller.
 */
package com.normerex.watizit.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.normerex.watizit.R;
import com.normerex.watizit.game.ResourceHelper;

public class FinishActivity extends BaseActivity {

	private Button finishButton, rateButton;
	private TextView titleView, subtitleView;
	private MediaPlayer winSound;

	/**
	 * Back is ignored, so the usual way out is onFinishClick, which sets RESULT_MENU.
	 */
	@Override
	public void onBackPressed() {
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finish);

		finishButton = (Button) findViewById(R.id.finish_finish_button);
		rateButton = (Button) findViewById(R.id.finish_rate_button);
		titleView = (TextView) findViewById(R.id.finish_title);
		subtitleView = (TextView) findViewById(R.id.finish_subtitle);

		winSound = MediaPlayer.create(this, R.raw.win);
		winSound.start();

        ResourceHelper.applyComixLoudFont(this, finishButton);
		ResourceHelper.applyComixLoudFont(this, rateButton);
		ResourceHelper.applyComixLoudFont(this, titleView);
		ResourceHelper.applyComixLoudFont(this, subtitleView);

		Animation zoom = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
		zoom.setStartOffset(0);
		zoom.reset();
		Animation zoom2 = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
		zoom2.setStartOffset(100);
		zoom2.reset();
		Animation slideFinish = AnimationUtils.loadAnimation(this, R.anim.enter_bottom);
		slideFinish.reset();
		// The offsets stagger the entries: the finish button slides in 1000 ms after its animation
		// starts, and the rate button follows 200 ms later, at 1200 ms.
		slideFinish.setStartOffset(1000);
		Animation slideRate = AnimationUtils.loadAnimation(this, R.anim.enter_bottom);
		slideRate.reset();
		slideRate.setStartOffset(1200);

		finishButton.startAnimation(slideFinish);
		rateButton.startAnimation(slideRate);
	}

	public void onFinishClick(View v) {
		setResult(MainGameActivity.RESULT_MENU);
		finish();
	}

	public void onRateClick(View v) {
		// Opens the app's store listing through whatever app handles the market scheme.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.normerex.watizit")));
	}


	@Override
	protected void onPause() {
		super.onPause();
		// The sound is released whenever the activity pauses, even if it is still playing.
		if (winSound != null) {
			winSound.release();
		}
	}
}
