/*
 * Handles the previous button by counting an ad click, clearing list highlights, removing the
 * notification and, if configured, showing a full screen ad. It then resets the shared static
 * media player and loads either the same song again (repeat one) or the song before it, wrapping
 * to the end of the list. The new position, URL and title go into static BaseAct fields so other
 * code sees the chosen song. Failures are caught by type, each hiding the progress dialog with a
 * matching toast, and the click is always tracked afterwards.
 */
package com.brabelor.musiclib.v2;

import android.view.View;

import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.MyLog;

/* On Prev Clicked */

/**
 * Click listener for the previous button. Plays the same song again when
 * repeat one is active, otherwise moves back to the previous song in the list.
 */
class PrevClickListener implements View.OnClickListener
{

    /** The base act. */
    private final BaseAct baseAct;

    /**
     * Instantiates a new prev click listener.
     *
     * @param baseAct the base act
     */
    PrevClickListener(BaseAct baseAct) {
        this.baseAct = baseAct;
    }

    @Override
    public void onClick(View v)
    {
        baseAct.performAdsClick();

        if (baseAct.highlightListener != null) {
            baseAct.highlightListener.removeHighlightOnListItems();
        }

        baseAct.removeNotification();
        if(baseAct.mBaseEnt.showAdOnPrevBtnClicked) {
            baseAct.showFullScreenAd();
        }

        // Change Icon to "Play".
        baseAct.imgvwPlayPause.setImageResource(baseAct.mBaseEnt.res_drawable_playIcon);

        MyLog.d("BaseAct", "PREV BUTTON CLICKED " + BaseAct.iPosition);
        baseAct.showProgressDialog();
        try {

            BaseAct.bSongPlaying = false;
            // The player is reset before any setDataSource call, since MediaPlayer only accepts a
            // new data source from its idle state.
            BaseAct.mediaPlayer.reset();

            if (BaseAct.bRepeatOne) {

                // checkLocalFile decides whether the downloaded copy in strLocalSongURL is played
                // instead of the remote strSongURL.
                if(baseAct.checkLocalFile()){
                    BaseAct.mediaPlayer.setDataSource(baseAct.strLocalSongURL);
                }else {
                    BaseAct.mediaPlayer.setDataSource(BaseAct.strSongURL);
                }
                // prepareAsync only starts loading and returns at once, so the progress dialog
                // shown above stays up until preparation finishes elsewhere.
                BaseAct.mediaPlayer.prepareAsync();
            }
            else {
                // Wraps backwards: from position 0 the decrement gives -1, which becomes size - 1,
                // for example 4 in a list of five songs.
                BaseAct.iPosition--;
                if (BaseAct.iPosition < 0)
                {
                    // With an empty list this gives -1, and the get below throws
                    // IndexOutOfBoundsException, handled by the first catch.
                    BaseAct.iPosition = BaseAct.alBaseAudio.size() - 1;
                }
                // PLAY_SONG_NUMBER is kept equal to iPosition.
                BaseAct.PLAY_SONG_NUMBER = BaseAct.iPosition;
                BaseAct.strSongURL = (BaseAct.alBaseAudio.get(BaseAct.iPosition)).getStrSLink();
                BaseAct.strSongTitle = (BaseAct.alBaseAudio.get(BaseAct.iPosition)).getStrTitle();
                // The seek bar restarts at 0 on a 0 to 1000 scale for the new song.
                baseAct.skBar.setMax(1000);
                baseAct.skBar.setProgress(0);
                baseAct.skBar.setSecondaryProgress(0);

                BaseAct.bSongPlaying = false;
                // A load failure goes on to the last catch below, which clears the title and hides
                // the dialog.
                try
                {
                    BaseAct.mediaPlayer.reset();
                    if(baseAct.checkLocalFile()){
                        BaseAct.mediaPlayer.setDataSource(baseAct.strLocalSongURL);
                    }else {
                        BaseAct.mediaPlayer.setDataSource(BaseAct.strSongURL);
                    }
                    BaseAct.mediaPlayer.prepareAsync();
                }
                catch (Exception e)
                {
                    throw e;
                }
            }
            baseAct.txtvwTitle.setText(BaseAct.strSongTitle);
            baseAct.imgvwPlayPause.setImageResource(baseAct.mBaseEnt.res_drawable_playIcon);

        } catch (IndexOutOfBoundsException e) {
            // Unlike the last catch, this one leaves the title and seek bar as they are.
            e.printStackTrace();
            baseAct.mUtilities.showToast(AppConstants.SongsNotAvailable);
            baseAct.hideProgressDialog();
        } catch (NullPointerException e) {
            e.printStackTrace();
            baseAct.mUtilities.showToast(AppConstants.SongsNotAvailable);
            baseAct.hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
            baseAct.imgvwPlayPause.setImageResource(baseAct.mBaseEnt.res_drawable_playIcon);
            baseAct.txtvwTitle.setText("");
            baseAct.skBar.setMax(1000);
            baseAct.skBar.setProgress(0);
            baseAct.hideProgressDialog();
            baseAct.mUtilities.showToast(AppConstants.ServerErrorMessage);
        }
        // --Tracks event on Previous Button clicked
        AnalyticsHelper.getInstance(baseAct).TrackEvent("Base Player", "Previous Button Clicked", "Previous Button Clicked - " + BaseAct.strSongTitle, null);
        // Only songs streamed from the network need this check; without a connection the dialog is
        // closed and the user told the network is missing.
        if(!baseAct.isLocalFile){
            if(!baseAct.mUtilities.isOnline(baseAct)){
                if(baseAct.progressDialog != null){
                    baseAct.progressDialog.dismiss();
                    baseAct.progressDialog.cancel();
                }
                baseAct.mUtilities.showToast(AppConstants.NetworkNotAvailable);
            }
        }
    }
}
