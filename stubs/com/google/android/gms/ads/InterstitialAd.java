/*
 * Stand-in for the Google Mobile Ads SDK (see MobileAds): a full-screen ad. Its loads fail, so it
 * is never loaded and show() has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /** The unit only matters to a real ad network. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        request.load(new AdRequest.AdLoadCallback() {
            @Override
            public void onFailed(int errorCode) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(errorCode);
                }
            }
        });
    }

    /** No load ever succeeds without an ad network. */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
