/*
 * Stand-in for the Play Billing Library (see BillingClient): the details of a product for sale.
 * The app asks for none, so it holds nothing.
 */
package com.android.billingclient.api;

public class SkuDetails {
}
