/*
 * Stand-in for the Google Mobile Ads SDK (see MobileAds): a request for one ad.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    /** The code a failed load reports when no ad network can be reached. */
    static final int ERROR_CODE_NETWORK_ERROR = 2;

    /**
     * Answers later on the main thread, as a real load does: no ad network is reachable, so the
     * listener set by then hears that the load failed.
     */
    void load(final AdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    interface AdLoadCallback {
        void onFailed(int errorCode);
    }

    public static class Builder {
        /** Test devices only matter to a real ad network. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
