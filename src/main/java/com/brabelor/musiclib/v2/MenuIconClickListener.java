/*
 * Logs an analytics event for a tap on the toolbar menu icon, then asks BaseAct to open the home
 * items list.
 */
package com.brabelor.musiclib.v2;

import android.view.View;

import com.brabelor.musiclib.helper.AnalyticsHelper;

/**
 * Click listener for the toolbar's menu icon: lists the home items.
 */
class MenuIconClickListener implements View.OnClickListener {
    /** The base act. */
    private final BaseAct baseAct;

    MenuIconClickListener(BaseAct baseAct) {
        this.baseAct = baseAct;
    }

    @Override
    public void onClick(View v) {
        // The event is recorded before the menu is shown.
        AnalyticsHelper.getInstance(baseAct).TrackEvent("Base Screen", "Menu Icon Clicked", "Menu Icon Clicked", null);
        baseAct.showHomeItemsMenu();
    }
}
