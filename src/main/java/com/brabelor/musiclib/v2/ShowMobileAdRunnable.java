package com.brabelor.musiclib.v2;

/**
 * Runnable that shows the AdMob interstitial of the given listener.
 */
class ShowMobileAdRunnable implements Runnable {

    /** The mobile ad listener. */
    private final MobileAdListener listener;

    /**
     * Instantiates a new show mobile ad runnable.
     *
     * @param mobileAdListener the mobile ad listener
     */
    ShowMobileAdRunnable(MobileAdListener mobileAdListener) {
        listener = mobileAdListener;
    }
    public void run() {
        // The ad is shown even if the player became visible during the delay.
        listener.interstitial.show();
    }
}
