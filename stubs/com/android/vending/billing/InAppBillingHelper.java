// Stand-in for the maker's Google Play in-app billing helper behind BaseAct.inApp_Main, whose
// source and Play's billing service can't be had here. This is a stand-in: it always answers
// "not purchased".
package com.android.vending.billing;

import android.app.Activity;
import android.util.Log;

/**
 * Answers whether an in-app product is purchased. No purchase can be made:
 * {@link #askForPurchase(String)} only logs that purchase is unavailable.
 */
public class InAppBillingHelper {

    private static final String TAG = "BillingStandIn";

    public InAppBillingHelper(Activity activity) {
    }

    /** Always false: no product is purchased (unpaid). */
    public boolean is_inApp_done(String productId) {
        return false;
    }

    /** Logs that purchase is unavailable; nothing else happens. */
    public void askForPurchase(String productId) {
        Log.w(TAG, "askForPurchase " + productId + ": purchase unavailable (stand-in)");
    }
}
