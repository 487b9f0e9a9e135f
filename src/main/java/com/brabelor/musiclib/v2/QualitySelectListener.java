/*
 * Saves the tapped row's index as the streaming quality through BaseAct.saveStreamingQuality, then
 * closes the dialog.
 */
package com.brabelor.musiclib.v2;

import android.content.DialogInterface;

/**
 * Dialog click listener for the audio quality choice of the Settings menu item.
 */
class QualitySelectListener implements DialogInterface.OnClickListener {
    /** The base act. */
    private final BaseAct baseAct;

    QualitySelectListener(BaseAct baseAct) {
        this.baseAct = baseAct;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        baseAct.saveStreamingQuality(which);
        dialog.dismiss();
    }
}
