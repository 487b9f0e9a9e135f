// Stand-in for com.google.android.gms.ads.InterstitialAd (AdMob full-screen ad) of Google Mobile
// Ads. This is a stand-in: nothing is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * A full-screen ad. {@link #loadAd(AdRequest)} posts
 * {@link AdListener#onAdFailedToLoad(int)} with {@link AdRequest#ERROR_CODE_NO_FILL} on the main
 * looper; {@link #show()} shows nothing.
 */
public final class InterstitialAd {

    private static final String TAG = "AdMobStandIn";

    private String adUnitId;

    private AdListener adListener;

    /**
     * The context is ignored here, unlike the library's InterstitialAd, which needs it to load and
     * show its ads.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        // Only kept for the log lines, and it may be set any number of times; the library throws
        // IllegalStateException when the ad unit ID is set twice.
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads nothing: the listener set at that time gets onAdFailedToLoad(ERROR_CODE_NO_FILL),
     * posted on the main looper.
     */
    public void loadAd(AdRequest adRequest) {
        // No check for a missing ad unit ID here; the library's loadAd throws
        // IllegalStateException when none was set.
        Log.d(TAG, "InterstitialAd " + adUnitId + ": no fill (stand-in)");
        final AdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            });
        }
    }

    /** Shows nothing (no ad is ever loaded). */
    public void show() {
        Log.d(TAG, "InterstitialAd " + adUnitId + ": nothing to show (stand-in)");
    }
}
