// Stand-in for com.facebook.ads.AdError of Facebook Audience Network. This is a stand-in: the
// error that every load of the stand-in SDK ends with is NO_FILL.
package com.facebook.ads;

/**
 * An error passed to {@link InterstitialAdListener#onError(Ad, AdError)}.
 */
public class AdError {

    /** No ad to show (code 1001, as in the real SDK). */
    public static final AdError NO_FILL = new AdError(1001, "No Fill");

    /**
     * No getErrorCode or getErrorMessage here, unlike the SDK's AdError.
     */
    private final int errorCode;

    private final String errorMessage;

    private AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
