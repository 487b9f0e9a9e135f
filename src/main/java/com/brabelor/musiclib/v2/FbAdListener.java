package com.brabelor.musiclib.v2;

import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Facebook listener for the full screen ad. Shows the ad shortly after it has
 * loaded and falls back to AdMob on error.
 */
class FbAdListener implements InterstitialAdListener {
    final InterstitialAd interstitialAd;
    /** The base act. */
    final private BaseAct baseAct;
    FbAdListener(BaseAct baseAct, InterstitialAd interstitialAd) {
        this.baseAct = baseAct;
        this.interstitialAd = interstitialAd;
    }
    @Override
    public void onInterstitialDisplayed(Ad ad) {
        BaseAct.bShowAds = false;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        BaseAct.bShowAds = true;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // On a Facebook error the AdMob interstitial is tried, but only when online.
        if(baseAct.mUtilities.isOnline()) {
            baseAct.showFullScreenAdMob();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // A load that is skipped here leaves bShowAds unchanged.
        if(BaseAct.bShowAds && !PlayerAct.bPlayerVisible)
        {
            // The ad appears after 2000 ms, while the toast below shows at once.
            new Handler().postDelayed(new ShowFbAdRunnable(this), 2 * 1000); // Delay for Facebook Ad.
            baseAct.mUtilities.showToast(" Loading Ad. ");
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }
}
