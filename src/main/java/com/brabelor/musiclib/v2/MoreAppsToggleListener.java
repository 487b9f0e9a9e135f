package com.brabelor.musiclib.v2;

import android.view.View;

/**
 * Click listener that shows or hides the more apps list.
 */
class MoreAppsToggleListener implements View.OnClickListener
{
    /** The base act. */
    private final BaseAct baseAct;

    /**
     * Instantiates a new more apps toggle listener.
     *
     * @param baseAct the base act
     */
    MoreAppsToggleListener(BaseAct baseAct) {
        this.baseAct = baseAct;
    }

    @Override
    public void onClick(View v)
    {
        baseAct.performAdsClick();
        // bMoreAppsVisible must be flipped together with setVisibility, or the next click toggles
        // the list the wrong way.
        if(baseAct.bMoreAppsVisible)
        {
            baseAct.rcvwMoreApps.setVisibility(View.GONE);
            baseAct.bMoreAppsVisible = false;
        }
        else
        {
            baseAct.rcvwMoreApps.setVisibility(View.VISIBLE);
            baseAct.bMoreAppsVisible = true;
        }
    }
}
