/*
 * Loads the privacy policy HTML from the app assets into a WebView, with interstitial and banner
 * ads loaded first and the action bar hidden; back simply closes the screen.
 */
package com.BelsaLix.treephotomacker.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.BelsaLix.treephotomacker.R;
import com.google.android.gms.ads.AdView;

public class WebActivity extends AppCompatActivity {
    private AdView mAdView;
    private LinearLayout mBannerContainer;
    private WebView webView;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web);
        AdManager adsController = new AdManager(this);
        adsController.loadInterstitialAds();
        this.mAdView = (AdView) findViewById(R.id.adView);
        this.mBannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        adsController.loadBanner(this.mBannerContainer, this.mAdView);
        // getSupportActionBar returns null when the theme has no action bar, so this call relies
        // on the screen's theme providing one.
        getSupportActionBar().hide();
        this.webView = (WebView) findViewById(R.id.wvPrivacyPolicy);
        WebSettings settings = this.webView.getSettings();
        // Scripts in the loaded page can run and may open windows on their own.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Only http and https stay in the WebView; any other scheme goes to an external app, and
        // a link that no app handles is ignored.
        this.webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }

            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // The WebView's error description is shown as given, so the user sees the raw
                // message for a failed load.
                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });
        // The android_asset path serves the page from inside the app package, so the first load
        // needs no network.
        this.webView.loadUrl("file:///android_asset/privacy_policy.html");
    }

    public void onBackPressed() {
        // Finishing directly skips stepping back through pages opened inside the WebView; back
        // always leaves the screen.
        finish();
    }
}
