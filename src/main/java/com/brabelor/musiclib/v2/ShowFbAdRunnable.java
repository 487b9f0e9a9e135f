package com.brabelor.musiclib.v2;

/**
 * Runnable that shows the Facebook interstitial of the given listener.
 */
class ShowFbAdRunnable implements Runnable {

    /** The fb ad listener. */
    private final FbAdListener listener;

    /**
     * Instantiates a new show fb ad runnable.
     *
     * @param fbAdListener the fb ad listener
     */
    ShowFbAdRunnable(FbAdListener fbAdListener) {
        listener = fbAdListener;
    }

    public void run() {
        // bShowAds is set to true just before show, and onInterstitialDisplayed then sets it to
        // false.
        BaseAct.bShowAds = true;
        listener.interstitialAd.show();
    }
}
