package com.BelsaLix.treephotomacker.activity;

import am.appwise.components.ni.NoInternetDialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.BelsaLix.treephotomacker.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import java.io.FileNotFoundException;

/**
 * Shows the saved image and shares ImageEditingActivity.savedImagePath to chosen apps; savedBitmap
 * and savedImagePath must be set before this opens.
 */
public class ShareActivity extends AppCompatActivity {
    public ImageView backButton;
    private ImageView backgroundImage;
    public ImageView facebookButton;
    public ImageView homeButton;
    public ImageView instagramButton;
    private AdView mAdView;
    private LinearLayout mBannerContainer;
    public ImageView mainImage;
    public ImageView moreButton;
    private NoInternetDialog.Builder noInternetBuilder;
    public ImageView whatsappButton;

    class BackClickListener implements View.OnClickListener {
        BackClickListener() {
        }

        public void onClick(View view) {
            finish();
        }
    }

    class HomeClickListener implements View.OnClickListener {
        HomeClickListener() {
        }

        public void onClick(View view) {
            startActivity(new Intent(ShareActivity.this, home_activity.class));
        }
    }

    class WhatsappShareClickListener implements View.OnClickListener {
        WhatsappShareClickListener() {
        }

        /**
         * An interstitial is requested before every share, whether the share goes through or not.
         */
        public void onClick(View view) {
            AdManager.getInstance(ShareActivity.this).showInterstitial();
            try {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + ShareActivity.this.getPackageName());
                // The stored path is a file path, so the image is inserted into MediaStore and
                // that content URI is shared, as the other buttons do.
                intent.putExtra("android.intent.extra.STREAM", Uri.parse(MediaStore.Images.Media.insertImage(ShareActivity.this.getContentResolver(), ImageEditingActivity.savedImagePath, "I am Happy", "Share happy !")));
                // Without WhatsApp installed, only a toast is shown and no intent is sent.
                if (isPackageInstalled("com.whatsapp", ShareActivity.this)) {
                    intent.setPackage("com.whatsapp");
                    startActivity(Intent.createChooser(intent, "Share Image"));
                    return;
                }
                Toast.makeText(ShareActivity.this.getApplicationContext(), "Please Install Whatsapp", 1).show();
            } catch (Exception e) {
                Toast.makeText(ShareActivity.this, "App Not Installed !!!!!!!!!!!!!", 0).show();
            }
        }
    }

    class FacebookShareClickListener implements View.OnClickListener {
        FacebookShareClickListener() {
        }

        /**
         * The image is inserted into MediaStore first and that returned URI is shared; each tap
         * inserts another copy.
         */
        public void onClick(View view) {
            AdManager.getInstance(ShareActivity.this).showInterstitial();
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                try {
                    intent.setPackage("com.facebook.katana");
                    intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + ShareActivity.this.getPackageName());
                    intent.putExtra("android.intent.extra.STREAM", Uri.parse(MediaStore.Images.Media.insertImage(ShareActivity.this.getContentResolver(), ImageEditingActivity.savedImagePath, "I am Happy", "Share happy !")));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                intent.setType("image/*");
                // Sent straight to the package; if it is not installed, startActivity throws and
                // the outer catch shows the toast.
                startActivity(intent);
            } catch (Exception e2) {
                Toast.makeText(ShareActivity.this, "App Not Installed !!!!!!!!!!!!!", 0).show();
            }
        }
    }

    class InstagramShareClickListener implements View.OnClickListener {
        InstagramShareClickListener() {
        }

        public void onClick(View view) {
            AdManager.getInstance(ShareActivity.this).showInterstitial();
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                try {
                    intent.setPackage("com.instagram.android");
                    intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + ShareActivity.this.getPackageName());
                    intent.putExtra("android.intent.extra.STREAM", Uri.parse(MediaStore.Images.Media.insertImage(ShareActivity.this.getContentResolver(), ImageEditingActivity.savedImagePath, "I am Happy", "Share happy !")));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                intent.setType("image/*");
                startActivity(intent);
            } catch (Exception e2) {
                Toast.makeText(ShareActivity.this, "App Not Installed !!!!!!!!!!!!!", 0).show();
            }
        }
    }

    class MoreShareClickListener implements View.OnClickListener {
        MoreShareClickListener() {
        }

        public void onClick(View view) {
            AdManager.getInstance(ShareActivity.this).showInterstitial();
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                try {
                    intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + ShareActivity.this.getPackageName());
                    intent.putExtra("android.intent.extra.STREAM", Uri.parse(MediaStore.Images.Media.insertImage(ShareActivity.this.getContentResolver(), ImageEditingActivity.savedImagePath, "I am Happy", "Share happy !")));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, "Share Image"));
            } catch (Exception e2) {
                Toast.makeText(ShareActivity.this, "App Not Installed !!!!!!!!!!!!!", 0).show();
            }
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_save__share);
        // Non-cancelable dialog with a single solid colour (start, center and end match).
        this.noInternetBuilder = new NoInternetDialog.Builder(this);
        this.noInternetBuilder.setBgGradientStart(Color.parseColor("#066fcc"));
        this.noInternetBuilder.setBgGradientCenter(Color.parseColor("#066fcc"));
        this.noInternetBuilder.setBgGradientEnd(Color.parseColor("#066fcc"));
        this.noInternetBuilder.setCancelable(false);
        this.noInternetBuilder.build();
        AdManager adsController = new AdManager(this);
        adsController.loadInterstitialAds();
        this.mAdView = (AdView) findViewById(R.id.adView);
        this.mBannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        adsController.loadBanner(this.mBannerContainer, this.mAdView);
        this.backgroundImage = (ImageView) findViewById(R.id.bg);
        Glide.with(this).load(Uri.parse("file:///android_asset/bg1.png")).into(this.backgroundImage);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.homeButton = (ImageView) findViewById(R.id.home);
        this.mainImage = (ImageView) findViewById(R.id.main_image);
        this.whatsappButton = (ImageView) findViewById(R.id.whatsapp);
        this.facebookButton = (ImageView) findViewById(R.id.facebook);
        this.instagramButton = (ImageView) findViewById(R.id.instagram);
        this.moreButton = (ImageView) findViewById(R.id.more);
        this.mainImage.setImageBitmap(ImageEditingActivity.savedBitmap);
        this.backButton.setOnClickListener(new BackClickListener());
        this.homeButton.setOnClickListener(new HomeClickListener());
        this.whatsappButton.setOnClickListener(new WhatsappShareClickListener());
        this.facebookButton.setOnClickListener(new FacebookShareClickListener());
        this.instagramButton.setOnClickListener(new InstagramShareClickListener());
        this.moreButton.setOnClickListener(new MoreShareClickListener());
    }

    /**
     * Flag 1 is PackageManager.GET_ACTIVITIES; only whether the lookup throws matters.
     */
    private boolean isPackageInstalled(String str, Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(str, 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
