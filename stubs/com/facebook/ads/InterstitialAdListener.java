// Stand-in for com.facebook.ads.InterstitialAdListener of Facebook Audience Network (the version
// without onLoggingImpression). This is a stand-in: with it only onError is ever called.
package com.facebook.ads;

/**
 * Receives the callbacks of an {@link InterstitialAd}.
 */
public interface InterstitialAdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
