package com.android.billingclient.api;

import org.json.JSONException;

/** Test only: makes the store stand-in, which answers unpaid, report a purchase. */
public final class StorePurchases {

    public static void buy(String sku) throws JSONException {
        BillingClient.purchases.add(new Purchase("{\"productId\":\"" + sku + "\"}", ""));
    }

    public static void clear() {
        BillingClient.purchases.clear();
    }

    private StorePurchases() {
    }
}
