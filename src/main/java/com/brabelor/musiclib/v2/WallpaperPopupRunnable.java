package com.brabelor.musiclib.v2;

import android.os.Bundle;

import com.brabelor.musiclib.v2.fragment.WallpaperPopupFragment;

/**
 * Runnable that shows the wallpaper popup, replacing one that is already
 * shown.
 */
class WallpaperPopupRunnable implements Runnable {
    /** The base act. */
    private final BaseAct baseAct;

    /**
     * Instantiates a new wallpaper popup runnable.
     *
     * @param baseAct the base act
     */
    WallpaperPopupRunnable(BaseAct baseAct) {
        this.baseAct = baseAct;
    }
    public void run() {
        // When bShowAds is false no fragment is built here, and showWallpaperPopup is called
        // instead.
        if(BaseAct.bShowAds) {
            // Any popup already shown is dismissed first, so only the new one stays on screen.
            if (baseAct.wallpaperPopupFragment != null) {
                baseAct.wallpaperPopupFragment.dismiss();
            }
            baseAct.wallpaperPopupFragment = new WallpaperPopupFragment();
            Bundle bundle = new Bundle();
            // The list goes under this exact key, which the fragment's arguments are read by.
            bundle.putParcelableArrayList("com.brabelor.musiclib.WALLPAPER_LIST", baseAct.alWallpaper);
            baseAct.wallpaperPopupFragment.setArguments(bundle);
            baseAct.wallpaperPopupFragment.show(baseAct.getSupportFragmentManager(), "WallpaperPopupFragment");
        } else {
            baseAct.showWallpaperPopup();
        }
    }
}
