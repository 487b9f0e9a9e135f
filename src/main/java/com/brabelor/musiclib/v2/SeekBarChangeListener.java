package com.brabelor.musiclib.v2;

import android.widget.SeekBar;

/**
 * Seek bar listener that seeks the media player when the user moves the seek
 * bar.
 */
class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener{

    /** The base act. */
    private final BaseAct baseAct;

    /**
     * Instantiates a new seek bar change listener.
     *
     * @param baseAct the base act
     */
    SeekBarChangeListener(BaseAct baseAct) {
        this.baseAct = baseAct;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
        boolean isOnline = false;
        // The online state is looked up only for user drags, and progress changes made by code
        // never seek.
        if (fromUser) {
            isOnline = baseAct.mUtilities.isOnline(baseAct);
        }

        /**
         * If the file is local
         * */
        if(baseAct.isLocalFile){
            if (fromUser) {
                // progress goes straight to seekTo, which takes milliseconds.
                BaseAct.mediaPlayer.seekTo(progress);
            }
        }else{

            // For a streamed file both branches do the same thing: they seek and show the dialog
            // until the touch ends.
            if (!isOnline) {
                if (fromUser) {
                    BaseAct.mediaPlayer.seekTo(progress);
                    baseAct.showProgressDialog();
                }
            } else {
                if (fromUser) {
                    BaseAct.mediaPlayer.seekTo(progress);
                    baseAct.showProgressDialog();
                }
            }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // This closes the dialog that was shown while dragging.
        baseAct.hideProgressDialog();
        baseAct.performAdsClick();
    }
}
