/*
 * Home screen with a background image from the app's assets and three buttons. The buttons open
 * the tree list, the saved creations and the web page. Each button starts its screen on top of
 * this one, so Back returns here.
 */
package com.BelsaLix.treephotomacker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.BelsaLix.treephotomacker.R;
import com.bumptech.glide.Glide;

/**
 * The app's home screen, opened from the start screen.
 */
public class home_activity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ImageView background = (ImageView) findViewById(R.id.bg);
        Glide.with(this).load(Uri.parse("file:///android_asset/bg1.png")).into(background);

        findViewById(R.id.create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking a tree in Pip_listActivity leads on to the frame editor.
                startActivity(new Intent(home_activity.this, Pip_listActivity.class));
            }
        });
        findViewById(R.id.mycreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(home_activity.this, Mycreationactivity.class));
            }
        });
        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The privacy button opens WebActivity.
                startActivity(new Intent(home_activity.this, WebActivity.class));
            }
        });
    }
}
