package com.brabelor.musiclib.v2;

import android.view.View;

import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.MyLog;

/* On Next Clicked */

/**
 * Click listener for the next button. Plays the same song again when repeat
 * one is active, otherwise moves on to the next song in the list.
 */
class NextClickListener implements View.OnClickListener {
    /** The base act. */
    private final BaseAct baseAct;

    /**
     * Instantiates a new next click listener.
     *
     * @param baseAct the base act
     */
    NextClickListener(BaseAct baseAct) {
        this.baseAct = baseAct;
    }

    @Override
    public void onClick(View v) {

        // This runs first on every click, even when the song change below fails.
        baseAct.performAdsClick();

        if (baseAct.highlightListener != null) {
            baseAct.highlightListener.removeHighlightOnListItems();
        }

        baseAct.removeNotification();
        if (baseAct.mBaseEnt.showAdOnNextBtnClicked) {
            baseAct.showFullScreenAd();
        }

        // Change Icon to "Play".
        baseAct.imgvwPlayPause.setImageResource(baseAct.mBaseEnt.res_drawable_playIcon);

        // Each catch block below hides this dialog on failure, but the success path in this method
        // leaves it showing.
        baseAct.showProgressDialog();
        MyLog.d("BaseAct", "NEXT BUTTON CLICKED");
        try {
            // The player is reset before a new data source is set, because MediaPlayer accepts
            // setDataSource only in the idle state.
            BaseAct.bSongPlaying = false;
            BaseAct.mediaPlayer.reset();
            // Repeat one replays the current song, so the position stays unchanged and the current
            // URL is loaded again.
            if (BaseAct.bRepeatOne) {
                if (baseAct.checkLocalFile())
                    BaseAct.mediaPlayer.setDataSource(baseAct.strLocalSongURL);
                else
                    BaseAct.mediaPlayer.setDataSource(BaseAct.strSongURL);
                // prepareAsync returns at once, so the player is not ready yet when this method
                // goes on.
                BaseAct.mediaPlayer.prepareAsync();
            } else {
                // The position wraps to the first song after the last one. With 5 songs, position
                // 4 becomes 0.
                BaseAct.iPosition++;
                // With an empty list the position becomes 0, and the get below throws
                // IndexOutOfBoundsException, which the first catch handles.
                if (BaseAct.iPosition >= BaseAct.alBaseAudio.size()) {
                    BaseAct.iPosition = 0;
                }
                // PLAY_SONG_NUMBER is kept equal to iPosition.
                BaseAct.PLAY_SONG_NUMBER = BaseAct.iPosition;
                BaseAct.strSongURL = BaseAct.alBaseAudio.get(BaseAct.iPosition).getStrSLink();
                BaseAct.strSongTitle = BaseAct.alBaseAudio.get(BaseAct.iPosition).getStrTitle();
                // The seek bar starts again at 0 of 1000 for the new song.
                baseAct.skBar.setMax(1000);
                baseAct.skBar.setProgress(0);
                baseAct.skBar.setSecondaryProgress(0);
                // A load failure goes on to the last catch below, which clears the title and hides
                // the dialog.
                try {
                    BaseAct.bSongPlaying = false;
                    BaseAct.mediaPlayer.reset();
                    if (baseAct.checkLocalFile())
                        BaseAct.mediaPlayer.setDataSource(baseAct.strLocalSongURL);
                    else
                        BaseAct.mediaPlayer.setDataSource(BaseAct.strSongURL);
                    BaseAct.mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    throw e;
                }
            }

            // A null title leaves the previous text in place.
            if (BaseAct.strSongTitle != null) {
                baseAct.txtvwTitle.setText(BaseAct.strSongTitle);
            }
            baseAct.imgvwPlayPause.setImageResource(baseAct.mBaseEnt.res_drawable_playIcon);

        } catch (IndexOutOfBoundsException e) {
            // This is reached when the list is empty. The title, seek bar and both times are
            // cleared to zero, and the dialog is hidden.
            e.printStackTrace();
            baseAct.mUtilities.showToast(AppConstants.SongsNotAvailable);
            baseAct.txtvwTitle.setText("");
            baseAct.skBar.setMax(1000);
            baseAct.skBar.setProgress(0);
            baseAct.skBar.setSecondaryProgress(0);
            baseAct.txtvwCurrTime.setText(BaseAct.getTime(0));
            baseAct.txtvwTotalTime.setText(BaseAct.getTime(0));
            baseAct.hideProgressDialog();
        } catch (NullPointerException e) {
            // This is reached when, for example, alBaseAudio or mediaPlayer is null.
            e.printStackTrace();
            baseAct.mUtilities.showToast(AppConstants.SongsNotAvailable);
            baseAct.hideProgressDialog();
        } catch (Exception e) {
            // Other failures, such as setDataSource throwing for the new or the repeated song, land
            // here.
            e.printStackTrace();
            baseAct.imgvwPlayPause.setImageResource(baseAct.mBaseEnt.res_drawable_playIcon);
            baseAct.txtvwTitle.setText("");
            baseAct.skBar.setMax(1000);
            baseAct.skBar.setProgress(0);
            baseAct.hideProgressDialog();
            baseAct.mUtilities.showToast(AppConstants.ServerErrorMessage);
        }
        // --Tracks event on Next Button clicked
        AnalyticsHelper.getInstance(baseAct).TrackEvent("Base Player", "Next Button Clicked", "Next Button Clicked - " + BaseAct.strSongTitle, null);
        MyLog.d("BaseAct", "NEXT CLick Ended " + BaseAct.strSongTitle);
        /* If Network is not available for online file Hide progress dialog. */
        if (!baseAct.isLocalFile && !baseAct.mUtilities.isOnline(baseAct) && baseAct.progressDialog != null) {
            // This check runs after the analytics event, so the event is logged whether or not the
            // network is up.
            baseAct.progressDialog.dismiss();
            baseAct.progressDialog.cancel();
        }
    }
}
