/*
 * Handles player errors by marking the song as stopped and paused, then resetting the seek bar.
 * Only the I/O case and -1003 also close the progress dialog, show a server or network toast,
 * remove highlights and the notification, and restore the play icon.
 */
package com.brabelor.musiclib.v2;

import android.media.MediaPlayer;

import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.MyLog;

/**
 * Represents a listener that will be called back when an error is raised while the player plays a song
 */
class ErrorListener implements MediaPlayer.OnErrorListener{

	final BaseAct baseAct;
	
	ErrorListener(BaseAct baseAct){
		this.baseAct = baseAct;
	}
	
	public boolean onError(MediaPlayer mp, int what, int extra) {
		MyLog.d("BaseAct", "MEDIA PLAYER ERROR onError: what="+what+" ; extra="+extra+"; url="+BaseAct.mediaPlayer.getStrDataSoure());
		BaseAct.bSongPlaying = false;
		BaseAct.bSongPaused = true;
		switch(extra){
		case MediaPlayer.MEDIA_ERROR_IO:
		case -1003:
			baseAct.hideProgressDialog();
			if(baseAct.mUtilities.isOnline(baseAct)){
				if(baseAct.progressDialog!=null){
					baseAct.progressDialog.dismiss();
					baseAct.progressDialog.cancel();
				}
				baseAct.mUtilities.showToast(AppConstants.ServerErrorMessage);
			}else{
				if(baseAct.progressDialog!=null){
					baseAct.progressDialog.dismiss();
					baseAct.progressDialog.cancel();
				}
				baseAct.mUtilities.showToast(AppConstants.NetworkNotAvailable);
			}
			// Removing the pending seekbarTick posts keeps them from moving the seek bar after it
			// is reset below.
			baseAct.handler.removeCallbacks(baseAct.seekbarTick);
			baseAct.skBar.setMax(1000);
			baseAct.skBar.setProgress(0);
			if(baseAct.highlightListener!=null){
				baseAct.highlightListener.removeHighlightOnListItems();
			}
			baseAct.imgvwPlayPause.setImageResource(baseAct.mBaseEnt.res_drawable_playIcon);
			baseAct.removeNotification();
			break;
		case -38:
			baseAct.handler.removeCallbacks(baseAct.seekbarTick);
			baseAct.skBar.setMax(1000);
			baseAct.skBar.setProgress(0);
			break;	
			
		default:
			baseAct.skBar.setMax(1000);
			baseAct.skBar.setProgress(0);
			break;
	}
	// Returning true tells MediaPlayer the error was handled, so it does not go on to call the
	// completion listener.
	return true;
}
}
