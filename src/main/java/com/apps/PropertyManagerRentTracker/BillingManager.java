package com.apps.PropertyManagerRentTracker;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Connects to the billing client and reports to the listener: first that setup has finished,
 * then, when asked with queryPurchases, the subscriptions the user holds.
 */
public class BillingManager {

    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onQueryCurrentPurchases(List<Purchase> purchases);

        void onSkuDetailsResponse(List<SkuDetails> skuDetailsList);

        void onPurchasesUpdated(List<Purchase> purchases);
    }

    private final BillingClient mBillingClient;
    private final BillingUpdatesListener mListener;

    public BillingManager(Activity activity, BillingUpdatesListener listener) {
        mListener = listener;
        mBillingClient = BillingClient.newBuilder(activity).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                if (responseCode == BillingClient.BillingResponse.OK) {
                    mListener.onBillingClientSetupFinished();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public void queryPurchases() {
        Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
        if (result.getResponseCode() == BillingClient.BillingResponse.OK) {
            mListener.onQueryCurrentPurchases(result.getPurchasesList());
        }
    }
}
