/*
 * Checks two AdManager behaviours under Robolectric: the interstitial counter that
 * ApplicationClass.adPrefs keeps under "shown", and hiding the views around a banner or native ad
 * when its load fails.
 */
package com.BelsaLix.treephotomacker.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void everyNthCallShowsAnInterstitialUpToTheLimit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AdManager(activity);
        // shownAfter[i] holds the "shown" count read after call i + 1, so index 4 is the fifth
        // call.
        int[] shownAfter = new int[20];
        for (int i = 0; i < 20; i++) {
            AdManager.getInstance(activity).showInterstitialEveryN();
            shownAfter[i] = ApplicationClass.adPrefs.getInt("shown", 0);
        }

        // These counts pin the rule: one interstitial on each fifth call (calls 5, 10 and 15) and
        // none after the third, so call 20 still reads 3.
        assertEquals(0, shownAfter[3]);
        assertEquals(1, shownAfter[4]);
        assertEquals(1, shownAfter[8]);
        assertEquals(2, shownAfter[9]);
        assertEquals(3, shownAfter[14]);
        assertEquals(3, shownAfter[19]);
    }

    @Test
    public void aBannerOrNativeCardWhoseAdFailsIsHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        AdView adView = new AdView(activity);
        container.addView(adView);
        CardView card = new CardView(activity);
        NativeAdLayout nativeLayout = new NativeAdLayout(activity);
        card.addView(nativeLayout);
        activity.setContentView(container);

        AdManager adManager = new AdManager(activity);
        adManager.loadBanner(container, adView);
        adManager.loadNativeAdWithCard(nativeLayout, card);
        // Idling the main looper runs the posted load callbacks, so the ad failures reach the
        // views before their visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The whole banner container and the card around the native layout go GONE, not just the
        // ad views inside them.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.GONE, card.getVisibility());
    }
}
