// Stand-in for com.google.android.gms.ads.BaseAdView of Google Mobile Ads (AdMob), the common
// base of AdView and NativeExpressAdView. This is a stand-in: a real, empty view whose loads
// always end in "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * An ad view that stays empty. {@link #loadAd(AdRequest)} posts
 * {@link AdListener#onAdFailedToLoad(int)} with {@link AdRequest#ERROR_CODE_NO_FILL} on the main
 * looper.
 */
public abstract class BaseAdView extends FrameLayout {

    private static final String TAG = "AdMobStandIn";

    private AdSize adSize;

    private String adUnitId;

    private AdListener adListener;

    BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        // Only stored, and it may be set any number of times; the library's view throws
        // IllegalStateException when the ad size is set a second time.
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        // Only kept for the log line in loadAd, and it may be set any number of times; the
        // library's view throws IllegalStateException when the ad unit ID is set twice.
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
        // No check here that an ad size and ad unit ID were set; the library's loadAd throws
        // IllegalStateException when either is missing.
        Log.d(TAG, getClass().getSimpleName() + " " + adUnitId + ": no fill (stand-in)");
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

    /** Drops the listener; the view stays empty. */
    public void destroy() {
        adListener = null;
    }
}
