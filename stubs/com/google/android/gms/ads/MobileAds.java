/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. There is no ad network
 * behind it: every request fails, as an offline device's would.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Nothing to set up without an ad network. */
    public static void initialize(Context context) {
    }
}
