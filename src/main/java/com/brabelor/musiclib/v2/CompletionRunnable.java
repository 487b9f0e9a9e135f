/*
 * Chooses the next step after a song ends while the device is online, running on the UI thread for
 * CompletionListener, which has already reset the player. Repeat-one reloads the current song.
 * Repeat-all and any song before the last hand off to the next button. The last song stops
 * playback and clears the controls and song state.
 */
package com.brabelor.musiclib.v2;

import android.view.View;

import com.brabelor.musiclib.utilities.AppConstants;

/**
 * Handles the end of a song on the UI thread while the device is online.
 */
class CompletionRunnable implements Runnable {

	final CompletionListener completionListener;
	final int size;
	
	CompletionRunnable(CompletionListener completionListener,int size){
		this.completionListener = completionListener;
		this.size = size;
	}

	public void run() {
		try {
			// The player was reset in onCompletion, so setDataSource can be called directly here.
			if (BaseAct.bRepeatOne) {
				if (BaseAct.alBaseAudio.size() > 0) {
					completionListener.baseAct.showProgressDialog();
					if (completionListener.baseAct.checkLocalFile()) {
						BaseAct.mediaPlayer.setDataSource(completionListener.baseAct.strLocalSongURL);
					} else {
						BaseAct.mediaPlayer.setDataSource(BaseAct.strSongURL);
					}
					BaseAct.mediaPlayer.prepareAsync();
				} else {
					BaseAct.strSongTitle = null;
					BaseAct.strSongURL = null;
					completionListener.baseAct.mUtilities.showToast(AppConstants.SongsNotAvailable);
				}
			} else if (BaseAct.bRepeatAll) {
				completionListener.baseAct.imgvwNext.performClick();
			} else if((BaseAct.iPosition+1)>=size){
				completionListener.baseAct.imgvwPlayPause.setImageResource(completionListener.baseAct.mBaseEnt.res_drawable_playIcon);
				completionListener.baseAct.txtvwTitle.setText("");
				completionListener.baseAct.txtvwCurrTime.setText(BaseAct.getTime(0));
				completionListener.baseAct.txtvwTotalTime.setText(BaseAct.getTime(0));
				completionListener.baseAct.skBar.setMax(1000);
				completionListener.baseAct.skBar.setProgress(0);
				completionListener.baseAct.skBar.setSecondaryProgress(0);
				BaseAct.strSongTitle=null;
				BaseAct.strSongURL=null;
				BaseAct.bSongPlaying=false;
				BaseAct.bSongPaused = false;
				completionListener.baseAct.imgvwDownload.setVisibility(View.INVISIBLE);
				completionListener.baseAct.handler.sendEmptyMessage(11);
			}else{
				// The dialog is shown before the click, so it is already up when the next button's
				// handler runs.
				completionListener.baseAct.showProgressDialog();
				completionListener.baseAct.imgvwNext.performClick();
			}
		} catch (Exception e) {
			// A song that fails to load closes the progress dialog and shows the server error.
			e.printStackTrace();
			completionListener.baseAct.hideProgressDialog();
			completionListener.baseAct.mUtilities.showToast(AppConstants.ServerErrorMessage);
		}                    		
	}

}
