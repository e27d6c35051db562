/*
 * Stand-in for the Google Mobile Ads SDK (see MobileAds): the callbacks an ad reports through.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
