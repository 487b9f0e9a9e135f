/*
 * Toggles BaseAct's linlayAdView as AdMob reports each load result; loadBannerAd assigns that
 * container before it attaches this listener, and both results log under BaseAct's tag beside the
 * screen's own lines.
 */
package com.brabelor.musiclib.v2;

import android.view.View;

import com.brabelor.musiclib.utilities.MyLog;
import com.google.android.gms.ads.AdListener;

/**
 * AdMob listener for the banner; the banner's container is hidden while no ad has loaded.
 */
class BannerAdListener extends AdListener {
    /** The base act. */
    private final BaseAct baseAct;

    BannerAdListener(BaseAct baseAct) {
        this.baseAct = baseAct;
    }

    @Override
    public void onAdLoaded() {
        baseAct.linlayAdView.setVisibility(View.VISIBLE);
        MyLog.d("BaseAct", "banner onAdLoaded");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        baseAct.linlayAdView.setVisibility(View.GONE);
        MyLog.d("BaseAct", "banner onAdFailedToLoad errorCode=" + errorCode);
    }
}
