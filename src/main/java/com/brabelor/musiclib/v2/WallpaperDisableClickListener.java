package com.brabelor.musiclib.v2;

import android.content.DialogInterface;

/**
 * Dialog click listener that disables the wallpaper popup.
 */
class WallpaperDisableClickListener implements DialogInterface.OnClickListener {

    /** The base act. */
    private final BaseAct baseAct;

    /**
     * Instantiates a new wallpaper disable click listener.
     *
     * @param baseAct the base act
     */
    WallpaperDisableClickListener(BaseAct baseAct) {
        this.baseAct = baseAct;
    }
    public void onClick(DialogInterface dialog, int which) {
        // WALLPAPER_POPUP_DISABLE_DIALOG is set to true by both choices, and only
        // WALLPAPER_POPUP_DISABLED differs between them.
        baseAct.mUtilities.saveInPreferences("WALLPAPER_POPUP_DISABLED", true);
        baseAct.mUtilities.saveInPreferences("WALLPAPER_POPUP_DISABLE_DIALOG", true);
    }
}
