// Stand-in for com.google.android.gms.ads.AdRequest of Google Mobile Ads (AdMob). This is a
// stand-in: a request carries nothing, and no ad server is ever asked.
package com.google.android.gms.ads;

/**
 * An ad request, made with {@code new AdRequest.Builder().build()}.
 */
public final class AdRequest {

    /** Error code passed to {@link AdListener#onAdFailedToLoad(int)}: no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** Builds an {@link AdRequest}. */
    public static final class Builder {

        /**
         * This stub has no addTestDevice or other options, unlike the SDK's Builder.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
