/*
 * Dismisses the home items dialog, then passes the tapped row's index to
 * BaseAct.onHomeItemSelected, so the dialog is closed before the chosen item is acted on.
 */
package com.brabelor.musiclib.v2;

import android.content.DialogInterface;

/**
 * Dialog click listener for the toolbar menu's list of home items.
 */
class HomeItemSelectListener implements DialogInterface.OnClickListener {
    /** The base act. */
    private final BaseAct baseAct;

    HomeItemSelectListener(BaseAct baseAct) {
        this.baseAct = baseAct;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        baseAct.onHomeItemSelected(which);
    }
}
