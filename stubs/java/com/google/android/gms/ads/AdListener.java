// Stand-in for Google Mobile Ads' AdListener, written for this project. Only the members the app
// calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
