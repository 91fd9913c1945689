/*
 * Full-screen viewer for one level's picture, closed with a zoom animation.
 */
package com.normerex.watizit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.normerex.watizit.R;
import com.normerex.watizit.game.ResourceHelper;

public class ImageActivity extends BaseActivity {

    private ImageView imageView;
    private LinearLayout mainLayout;

    public void close(View v) {
        finish();
        // Passing the same animation for enter and exit replaces the default transition when this
        // screen closes.
        overridePendingTransition(R.anim.zoom_image_out, R.anim.zoom_image_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image);

        Intent i = getIntent();
        Bundle b = i.getExtras();
        // The launching intent must carry extras; a missing level reads as 0.
        int level = b.getInt("level");

        imageView = (ImageView) findViewById(R.id.image_image);
        mainLayout = (LinearLayout) findViewById(R.id.image_main_layout);

        // The drawable is found by name, e.g. level 7 loads niveau_7.
        String imageName = "niveau_" + String.valueOf(level);

        imageView.setImageDrawable(ResourceHelper.loadDrawable(this, imageName));
    }
}
