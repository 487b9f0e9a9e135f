// Stand-in for com.google.android.gms.ads.AdView (AdMob banner) of Google Mobile Ads. This is a
// stand-in: a real view that stays empty; its loads always end in "no fill".
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A banner ad view. See {@link BaseAdView}: it shows nothing and every load fails with
 * {@link AdRequest#ERROR_CODE_NO_FILL}.
 */
public final class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
