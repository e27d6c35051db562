/*
 * Stand-in for the Play Billing Library, which no registry here serves; only what BillingManager
 * calls. There is no store behind it: it connects at once and holds no purchases, so the user is
 * never subscribed.
 */
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    /** The purchases the store reports. Nothing in the app adds to it: without a store, none. */
    static final List<Purchase> purchases = new ArrayList<>();

    public static final class BillingResponse {
        public static final int OK = 0;
    }

    public static final class SkuType {
        public static final String SUBS = "subs";
    }

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Reports the finished setup later on the main thread, as the store's service connection does. */
    public void startConnection(final BillingClientStateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>(purchases));
    }

    public static final class Builder {
        public BillingClient build() {
            return new BillingClient();
        }
    }
}
