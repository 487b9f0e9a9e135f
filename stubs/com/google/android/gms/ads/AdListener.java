// Stand-in for com.google.android.gms.ads.AdListener of Google Mobile Ads (AdMob), which is not
// served by any registry here. This is a stand-in: only the callbacks the app overrides.
package com.google.android.gms.ads;

/**
 * Receives the ad's life-cycle callbacks. Every method does nothing; subclasses override the
 * ones they need. With the stand-in SDK only {@link #onAdFailedToLoad(int)} is ever called.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
