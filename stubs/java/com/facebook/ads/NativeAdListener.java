// Stand-in for Facebook Audience Network's NativeAdListener, written for this project. Only the
// members the app calls.
package com.facebook.ads;

public interface NativeAdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);
}
