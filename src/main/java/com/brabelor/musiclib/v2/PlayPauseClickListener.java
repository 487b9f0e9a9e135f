/*
 * Toggles playback from the play/pause control. When no song is chosen, it starts from the first
 * list entry. A playing song is paused or resumed in place, and the notification follows.
 * Otherwise the player, created if it is null, is loaded from the local file when checkLocalFile
 * accepts it, or else from the stream URL, and is prepared asynchronously.
 */
package com.brabelor.musiclib.v2;

import android.view.View;

import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.media.BrabelorMediaPlayer;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.MyLog;

class PlayPauseClickListener implements View.OnClickListener{
	final BaseAct baseAct;

	PlayPauseClickListener(BaseAct baseAct){
		this.baseAct = baseAct;
	}

	public void onClick(View v) {
		AnalyticsHelper.getInstance(baseAct).TrackEvent("Base Player", "PlayPause Button Clicked",
				"PlayPause Button Clicked - " + BaseAct.strSongTitle , null);
		baseAct.performAdsClick();
				if(BaseAct.alBaseAudio!=null){
						// Either field being null means there is no current song, so the first
						// entry is taken; an empty list stops here with a toast.
						if(BaseAct.strSongURL == null || BaseAct.strSongTitle== null){
							BaseAct.iPosition = 0;
							if(BaseAct.alBaseAudio.size() > 0){
								BaseAct.strSongTitle = BaseAct.alBaseAudio.get(BaseAct.iPosition).getStrTitle();
								BaseAct.strSongURL = BaseAct.alBaseAudio.get(BaseAct.iPosition).getStrSLink(); 
								baseAct.checkLocalFile();
							}else{
								baseAct.mUtilities.showToast(AppConstants.SongsNotAvailable);
								return;
							}
						}
						MyLog.d("BaseAct", "SONG URL "+baseAct.strLocalSongURL+"======= "+BaseAct.strSongURL);
						if(BaseAct.mediaPlayer != null){
							// bSongPlaying stays true while paused, and bSongPaused picks resume
							// or pause.
							if(BaseAct.bSongPlaying){
								if(BaseAct.bSongPaused){
									BaseAct.mediaPlayer.start();
									baseAct.imgvwPlayPause.setImageResource(baseAct.mBaseEnt.res_drawable_pauseIcon);
									BaseAct.bSongPaused = false;
									baseAct.sendNotification();
								}else{
									BaseAct.mediaPlayer.pause();
									baseAct.imgvwPlayPause.setImageResource(baseAct.mBaseEnt.res_drawable_playIcon);
									BaseAct.bSongPaused = true;
									baseAct.removeNotification();
								}
							}else{
								MyLog.d("BaseAct", "imgvwPlayPause====== bSongPlaying= "+BaseAct.bSongPlaying+"; strSongURL="+BaseAct.strSongURL);
								try{
									baseAct.showProgressDialog();
									// Cleared before loading, so a tap during preparation takes
									// this load path again instead of pausing.
									BaseAct.bSongPlaying = false;
									// Reset puts the player back to idle, which setDataSource
									// needs when a song was already loaded.
									BaseAct.mediaPlayer.reset();
									if(baseAct.checkLocalFile()){
										BaseAct.mediaPlayer.setDataSource(baseAct.strLocalSongURL);
									}else{
										BaseAct.mediaPlayer.setDataSource(BaseAct.strSongURL);
									}
									BaseAct.mediaPlayer.prepareAsync();
								}catch(Exception e){
									e.printStackTrace();
									baseAct.hideProgressDialog();
									baseAct.mUtilities.showToast(AppConstants.ServerErrorMessage);
									return;
								}
							}
						}else{
							MyLog.d("BaseAct", "MEDIA PLAYER MEDIA PLAYER IS NULL");
							try {
								BaseAct.bSongPlaying = false;
								// A fresh player needs no reset; unlike the branch above, no
								// progress dialog is shown here.
								BaseAct.mediaPlayer = new BrabelorMediaPlayer();
								if(baseAct.checkLocalFile()){
									BaseAct.mediaPlayer.setDataSource(baseAct.strLocalSongURL);
								}else{
									BaseAct.mediaPlayer.setDataSource(BaseAct.strSongURL);
								}
								BaseAct.mediaPlayer.prepareAsync();
							}catch (Exception e) {
								e.printStackTrace();
								baseAct.mUtilities.showToast(AppConstants.ServerErrorMessage);
								return;
							}
						}
						// The title is set only once the song is preparing; a load failure returned above.
						baseAct.txtvwTitle.setText(BaseAct.strSongTitle);
				}else{
					// A null list is treated like an empty one.
					baseAct.mUtilities.showToast(AppConstants.SongsNotAvailable);
				}
	}
}
