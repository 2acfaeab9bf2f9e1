package com.BelsaLix.treephotomacker.activity;

import android.net.Uri;
import android.os.Bundle;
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
    }
}
