package com.brabelor.musiclib.v2;

import android.os.Handler;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.brabelor.musiclib.utilities.MyLog;

/**
 * AdMob listener for the full screen ad. Shows the ad shortly after it has
 * loaded, unless the player is visible.
 */
class MobileAdListener extends AdListener {
    /** The interstitial. */
    final InterstitialAd interstitial;

    /** The base act. */
    private final BaseAct baseAct;

    /**
     * Instantiates a new mobile ad listener.
     *
     * @param baseAct the base act
     * @param interstitial the interstitial
     */
    MobileAdListener(BaseAct baseAct, InterstitialAd interstitial) {
        this.baseAct = baseAct;
        this.interstitial = interstitial;
    }
    @Override
    public void onAdLoaded() {
        // A loaded ad is skipped while the player is visible or bShowAds is false. A skipped ad
        // sets bShowAds back to true.
        if(BaseAct.bShowAds && !PlayerAct.bPlayerVisible){
            Toast.makeText(baseAct.getApplicationContext(), "Loading Ad.", Toast.LENGTH_SHORT).show();
            // The Handler posts on the current thread's looper, and the ad is shown 2000 ms later.
            new Handler().postDelayed(new ShowMobileAdRunnable(this), 2 * 1000);
        }else {
            BaseAct.bShowAds = true;
        }
        MyLog.e("BaseAct", "showFullScreenAdMob onAdLoaded");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // A failure or a close sets bShowAds to true, and an open sets it to false.
        BaseAct.bShowAds = true;
        super.onAdFailedToLoad(errorCode);
        MyLog.e("BaseAct", "showFullScreenAdMob onAdFailedToLoad errorCode=" + errorCode);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        BaseAct.bShowAds = false;
        MyLog.e("BaseAct", "showFullScreenAdMob onAdOpened");
    }

    @Override
    public void onAdClosed() {
        BaseAct.bShowAds = true;
        super.onAdClosed();
        MyLog.e("BaseAct", "showFullScreenAdMob onAdClosed");
    }
}
