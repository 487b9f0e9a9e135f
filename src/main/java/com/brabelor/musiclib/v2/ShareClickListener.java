package com.brabelor.musiclib.v2;

import android.view.View;

import com.brabelor.musiclib.helper.AnalyticsHelper;

/**
 * Click listener for the share button.
 */
class ShareClickListener implements View.OnClickListener
{
    /** The base act. */
    private final BaseAct baseAct;

    /**
     * Instantiates a new share click listener.
     *
     * @param baseAct the base act
     */
    ShareClickListener(BaseAct baseAct) {
        this.baseAct = baseAct;
    }

    public void onClick(View view)
    {
        /* Tracks event on Share Button clicked */
        AnalyticsHelper.getInstance(baseAct).TrackEvent("Base Player", "Share Button Clicked", "Share Button Clicked", null);
        baseAct.performAdsClick();
        // preventing double, using threshold of 1500 ms
        if (System.currentTimeMillis() - baseAct.clicktime < 1500) {
            // A second click within 1500 ms, for example 1200 ms after the first, is ignored, but
            // the analytics event and performAdsClick have already run.
            return;
        }else {
            baseAct.clicktime = System.currentTimeMillis();
            baseAct.createShareIntent();
        }
    }
}
