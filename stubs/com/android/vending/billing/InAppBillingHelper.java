// Stand-in for the maker's Google Play in-app billing helper behind BaseAct.inApp_Main, whose
// source and Play's billing service can't be had here. This is a stand-in: it always answers
// "not purchased"; only a test's own call to setPurchased changes that.
package com.android.vending.billing;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Answers whether an in-app product is purchased. No purchase can be made:
 * {@link #askForPurchase(String)} only logs that purchase is unavailable.
 */
public class InAppBillingHelper {

    private static final String TAG = "BillingStandIn";

    /** Products marked purchased by a test through {@link #setPurchased(String, boolean)}. */
    private static final Set<String> purchased = new HashSet<String>();

    public InAppBillingHelper(Activity activity) {
    }

    /** True only when a test marked the product purchased; otherwise false (unpaid). */
    public boolean is_inApp_done(String productId) {
        synchronized (purchased) {
            return purchased.contains(productId);
        }
    }

    /** Logs that purchase is unavailable; nothing else happens. */
    public void askForPurchase(String productId) {
        Log.w(TAG, "askForPurchase " + productId + ": purchase unavailable (stand-in)");
    }

    /** For tests only: marks the product purchased or not. */
    public static void setPurchased(String productId, boolean bPurchased) {
        synchronized (purchased) {
            if (bPurchased) {
                purchased.add(productId);
            } else {
                purchased.remove(productId);
            }
        }
    }
}
