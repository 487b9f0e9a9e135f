package com.brabelor.musiclib.v2;

import android.content.DialogInterface;

/**
 * Dialog click listener that keeps the wallpaper popup enabled and schedules it again.
 */
class WallpaperEnableClickListener implements DialogInterface.OnClickListener {
    /** The base act. */
    private final BaseAct baseAct;

    /**
     * Instantiates a new wallpaper enable click listener.
     *
     * @param baseAct the base act
     */
    WallpaperEnableClickListener(BaseAct baseAct) {
        this.baseAct = baseAct;
    }
    public void onClick(DialogInterface dialog, int which) {
        // This stores the popup as enabled, sets the same dialog flag as the disable choice, and
        // then schedules the popup again.
        baseAct.mUtilities.saveInPreferences("WALLPAPER_POPUP_DISABLED", false);
        baseAct.mUtilities.saveInPreferences("WALLPAPER_POPUP_DISABLE_DIALOG", true);
        baseAct.showWallpaperPopup();
    }
}
