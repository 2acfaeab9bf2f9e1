package com.BelsaLix.treephotomacker.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads and shows the app's ads: interstitials, banners and native cards. The last instance
 * created is the shared one that getInstance returns.
 */
public class AdManager {
    /**
     * Every constructor call overwrites this, so the newest AdManager is the shared one, even when
     * it was built with new rather than through getInstance.
     */
    private static AdManager instance;
    private final Context context;
    private InterstitialAd interstitialAd;

    public AdManager(Context context) {
        this.context = context;
        instance = this;
    }

    /**
     * The context is used only when no instance exists yet. Later calls get the existing instance,
     * whatever context they pass.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    public void loadInterstitialAds() {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The container shows only once the banner has loaded; a failed load hides it.
     */
    public void loadBanner(final LinearLayout container, AdView adView) {
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                container.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The card shows only once the native ad has loaded into its layout; a failed load hides it.
     */
    public void loadNativeAdWithCard(final NativeAdLayout adLayout, final CardView card) {
        NativeAd nativeAd = new NativeAd(context);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                card.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adLayout.setVisibility(View.VISIBLE);
                card.setVisibility(View.VISIBLE);
            }
        });
        nativeAd.loadAd();
    }

    public void showInterstitial() {
        // If no load was started, or the load is still running or has failed, nothing shows and
        // nothing is queued for later.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Every ApplicationClass.adFrequency-th call shows an interstitial, at most
     * ApplicationClass.adLimit of them; both counts are kept in ApplicationClass.adPrefs.
     */
    public void showInterstitialEveryN() {
        SharedPreferences prefs = ApplicationClass.adPrefs;
        int calls = prefs.getInt("calls", 0) + 1;
        int shown = prefs.getInt("shown", 0);
        // With adFrequency 3 and adLimit 2, calls 3 and 6 show an ad and call 9 does not. shown
        // goes up whenever a turn comes round, whether or not an ad was ready.
        if (calls % ApplicationClass.adFrequency == 0 && shown < ApplicationClass.adLimit) {
            shown++;
            showInterstitial();
        }
        // apply updates the in-memory values at once and writes them to disk later, so the next
        // call reads the new counts.
        prefs.edit().putInt("calls", calls).putInt("shown", shown).apply();
    }
}
