// Stand-in for com.facebook.ads.InterstitialAd of Facebook Audience Network. This is a stand-in:
// nothing is ever loaded or shown.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * A full-screen ad. {@link #loadAd()} posts
 * {@link InterstitialAdListener#onError(Ad, AdError)} with {@link AdError#NO_FILL} on the main
 * looper; {@link #show()} shows nothing.
 */
public class InterstitialAd implements Ad {

    private static final String TAG = "FbAdStandIn";

    private final String placementId;

    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Loads nothing: the listener set at that time gets onError(this, NO_FILL), posted on the
     * main looper.
     */
    public void loadAd() {
        // Unlike the SDK, which requests an ad over the network, this always reports no fill to
        // the listener set when loadAd is called.
        Log.d(TAG, "InterstitialAd " + placementId + ": no fill (stand-in)");
        final InterstitialAdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            });
        }
    }

    /** Shows nothing and answers false (no ad is ever loaded). */
    public boolean show() {
        Log.d(TAG, "InterstitialAd " + placementId + ": nothing to show (stand-in)");
        return false;
    }

    /** Drops the listener. */
    public void destroy() {
        adListener = null;
    }
}
