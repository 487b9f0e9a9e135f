package com.brabelor.musiclib.v2;

import com.brabelor.musiclib.utilities.AppConstants;

/**
 * Runnable that shows an interstitial ad once the stored click count reaches
 * the configured limit, and resets the count.
 */
class AdCountRunnable implements Runnable
{
    /** The base act. */
    private final BaseAct baseAct;

    /**
     * Instantiates a new ad count runnable.
     *
     * @param baseAct the base act
     */
    AdCountRunnable(BaseAct baseAct) {
        this.baseAct = baseAct;
    }

    public void run()
    {
        int iCount = baseAct.mUtilities.getFromPreferences("ADS_COUNT_INTERSTITIAL", 0);
        // The check counts the current click as well. With a limit of 5 and a stored 4, the ad
        // shows and the count returns to 0. The count is never increased here.
        if(iCount + 1 >= AppConstants.iAdsAfterClickCount)
        {
            baseAct.mUtilities.saveInPreferences("ADS_COUNT_INTERSTITIAL", 0);
            baseAct.showInterstitialAd(); // Show Interstitial Ad.
        }
    }
}
