// Stand-in for com.google.android.gms.ads.NativeExpressAdView (AdMob Native Express) of Google
// Mobile Ads. This is a stand-in: a real view that stays empty; its loads always end in "no fill".
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A native express ad view. See {@link BaseAdView}: it shows nothing and every load fails with
 * {@link AdRequest#ERROR_CODE_NO_FILL}.
 */
public final class NativeExpressAdView extends BaseAdView {

    public NativeExpressAdView(Context context) {
        super(context);
    }
}
