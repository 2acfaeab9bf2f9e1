/*
 * Shows the image last saved by the editor and offers four ways to share it, plus back and home
 * buttons. Each share listener shows an interstitial first. It then inserts the file at
 * ImageEditingActivity.savedImagePath into MediaStore and sends an ACTION_SEND intent carrying
 * that content URI and a store link built from this package name. WhatsApp is checked with
 * isPackageInstalled before sending, Facebook and Instagram are targeted directly by package, and
 * the last button opens a chooser with no package set. Failures in each share path end in a short
 * toast rather than a crash.
 */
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
        public void onClick(View view) {
            finish();
        }
    }

    /**
     * Starts home_activity without finishing this screen or setting intent flags, so this screen
     * stays in the back stack beneath it.
     */
    class HomeClickListener implements View.OnClickListener {
        public void onClick(View view) {
            startActivity(new Intent(ShareActivity.this, home_activity.class));
        }
    }

    class WhatsappShareClickListener implements View.OnClickListener {
        public void onClick(View view) {
            // The interstitial is requested before any share work, so it shows whether or not the
            // share later succeeds.
            AdManager.getInstance(ShareActivity.this).showInterstitial();
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                // The stored path is a file path, so the image is inserted into MediaStore and
                // that content URI is shared, as the other buttons do.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), ImageEditingActivity.savedImagePath, "I am Happy", "Share happy !")));
                // The image has already been inserted into MediaStore by this point, so it is
                // stored even when WhatsApp is missing and only the toast follows.
                if (isPackageInstalled("com.whatsapp", ShareActivity.this)) {
                    intent.setPackage("com.whatsapp");
                    startActivity(Intent.createChooser(intent, "Share Image"));
                    return;
                }
                Toast.makeText(getApplicationContext(), "Please Install Whatsapp", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                // Any exception from the insert, the URI parse or starting the activity lands here
                // with the generic message.
                Toast.makeText(ShareActivity.this, "App Not Installed !!!!!!!!!!!!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class FacebookShareClickListener implements View.OnClickListener {
        public void onClick(View view) {
            AdManager.getInstance(ShareActivity.this).showInterstitial();
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                try {
                    // Pinning the package means no chooser is shown; when the app is absent,
                    // startActivity throws ActivityNotFoundException, which the outer catch turns
                    // into the toast.
                    intent.setPackage("com.facebook.katana");
                    intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), ImageEditingActivity.savedImagePath, "I am Happy", "Share happy !")));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // An intent's type and its extras are independent, so setting the type after the
                // extras changes nothing.
                intent.setType("image/*");
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(ShareActivity.this, "App Not Installed !!!!!!!!!!!!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class InstagramShareClickListener implements View.OnClickListener {
        public void onClick(View view) {
            AdManager.getInstance(ShareActivity.this).showInterstitial();
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                try {
                    // Same flow as the Facebook button, aimed at the Instagram package; a missing
                    // app ends in the outer catch.
                    intent.setPackage("com.instagram.android");
                    intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), ImageEditingActivity.savedImagePath, "I am Happy", "Share happy !")));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                intent.setType("image/*");
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(ShareActivity.this, "App Not Installed !!!!!!!!!!!!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class MoreShareClickListener implements View.OnClickListener {
        public void onClick(View view) {
            AdManager.getInstance(ShareActivity.this).showInterstitial();
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                try {
                    intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), ImageEditingActivity.savedImagePath, "I am Happy", "Share happy !")));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, "Share Image"));
            } catch (Exception e) {
                Toast.makeText(ShareActivity.this, "App Not Installed !!!!!!!!!!!!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_save__share);
        this.noInternetBuilder = new NoInternetDialog.Builder(this);
        // The same colour is passed to all three gradient stops, and the dialog is marked not
        // cancelable before it is built.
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
        // The background is an app asset, loaded through Glide from the android_asset path.
        Glide.with(this).load(Uri.parse("file:///android_asset/bg1.png")).into(this.backgroundImage);
        this.backButton = (ImageView) findViewById(R.id.back);
        this.homeButton = (ImageView) findViewById(R.id.home);
        this.mainImage = (ImageView) findViewById(R.id.main_image);
        this.whatsappButton = (ImageView) findViewById(R.id.whatsapp);
        this.facebookButton = (ImageView) findViewById(R.id.facebook);
        this.instagramButton = (ImageView) findViewById(R.id.instagram);
        this.moreButton = (ImageView) findViewById(R.id.more);
        // The preview comes from a static field of ImageEditingActivity, so it shows whatever
        // bitmap was last stored there, while the share buttons read savedImagePath instead.
        this.mainImage.setImageBitmap(ImageEditingActivity.savedBitmap);
        this.backButton.setOnClickListener(new BackClickListener());
        this.homeButton.setOnClickListener(new HomeClickListener());
        this.whatsappButton.setOnClickListener(new WhatsappShareClickListener());
        this.facebookButton.setOnClickListener(new FacebookShareClickListener());
        this.instagramButton.setOnClickListener(new InstagramShareClickListener());
        this.moreButton.setOnClickListener(new MoreShareClickListener());
    }

    /**
     * Only whether the lookup throws matters.
     */
    private boolean isPackageInstalled(String packageName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
