/*
 * Reacts to the end of a song by resetting the player and the playback controls, then choosing
 * what plays next. While offline it can only move to entries that checkLocalFile accepts: it
 * replays the same song under repeat-one, or scans forward under repeat-all or normal play. While
 * online it hands the choice to a CompletionRunnable on the UI thread. Every branch reads and
 * writes the static song state in BaseAct, chiefly iPosition, strSongURL and strSongTitle.
 */
package com.brabelor.musiclib.v2;

import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.brabelor.musiclib.utilities.AppConstants;

/**
 * Represents a listener that will be invoked when the playback of a song reaches the end of the song stream
 */
class CompletionListener implements MediaPlayer.OnCompletionListener {
	final BaseAct baseAct;

	CompletionListener(BaseAct baseAct) {
		this.baseAct = baseAct;
	}

	public void onCompletion(MediaPlayer mp) {
		// Cleared first so other code sees the player as unprepared while the next song loads;
		// PreparedListener sets it back to true.
		baseAct.isPrepared = false;
		try {
			baseAct.imgvwPlayPause.setImageResource(baseAct.mBaseEnt.res_drawable_playIcon);	
			// Returns the player to its idle state, which setDataSource needs before any branch
			// below, including the ones in CompletionRunnable, can load a song.
			BaseAct.mediaPlayer.reset();
			baseAct.skBar.setMax(1000);
			baseAct.skBar.setProgress(0);
			baseAct.skBar.setSecondaryProgress(0);
			baseAct.txtvwTitle.setText("");
			baseAct.removeNotification();
			if (baseAct.highlightListener != null) {
				baseAct.highlightListener.removeHighlightOnListItems();
			}

			if (!baseAct.mUtilities.isOnline(baseAct)) {
				if (BaseAct.bRepeatOne) {
					if (BaseAct.alBaseAudio.size() > 0) {
						baseAct.showProgressDialog();
						if (baseAct.checkLocalFile()) {
							BaseAct.mediaPlayer.setDataSource(baseAct.strLocalSongURL);
						} else {
							BaseAct.mediaPlayer.setDataSource(BaseAct.strSongURL);
						}
						BaseAct.mediaPlayer.prepareAsync();
					} else {
						BaseAct.strSongTitle = null;
						BaseAct.strSongURL = null;
						Toast toast = Toast.makeText(baseAct,
								AppConstants.SongsNotAvailable,
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				} else if (BaseAct.bRepeatAll) {
					// Example: with five entries and iPosition 4, the next position 5 wraps to 0
					// and entries 0 to 4 are scanned; with iPosition 2 only entries 3 and 4 are
					// scanned, with no wrap back to the start.
					int tempPosition = BaseAct.iPosition;
					BaseAct.iPosition = (BaseAct.iPosition + 1);
					if (BaseAct.iPosition >= BaseAct.alBaseAudio.size()) {
						BaseAct.iPosition = 0;
					}
					boolean bLocalFileFound = false;
					for (int i = 0; i < BaseAct.alBaseAudio.size(); i++) {
						if (i >= BaseAct.iPosition) {

							BaseAct.iPosition = i;
							BaseAct.strSongURL = BaseAct.alBaseAudio.get(i)
									.getStrSLink();
							BaseAct.strSongTitle = BaseAct.alBaseAudio.get(i)
									.getStrTitle();
							if (baseAct.checkLocalFile()) {
								bLocalFileFound = true;
								baseAct.showProgressDialog();
								BaseAct.mediaPlayer.setDataSource(baseAct.strLocalSongURL);
								BaseAct.mediaPlayer.prepareAsync();
								break;
							}
						}
					}
					// When no later entry was local, only iPosition is restored and the next
					// button's handler picks the song; strSongURL and strSongTitle keep the last
					// entry checked.
					if (!bLocalFileFound) {
						BaseAct.iPosition = tempPosition;
						baseAct.imgvwNext.performClick();
					}

				} else {
					// Without repeat, the last entry does not scan; it ends playback in the else
					// branch below.
					if ((BaseAct.iPosition + 1) < BaseAct.alBaseAudio.size()) {
						boolean bLocalFileFound = false;
						int tempPosition = BaseAct.iPosition;
						BaseAct.iPosition = BaseAct.iPosition + 1;
						for (int i = 0; i < BaseAct.alBaseAudio.size(); i++) {
							if (i >= BaseAct.iPosition) {

								BaseAct.iPosition = i;
								BaseAct.strSongURL = BaseAct.alBaseAudio.get(i)
										.getStrSLink();
								BaseAct.strSongTitle = BaseAct.alBaseAudio
										.get(i).getStrTitle();

								if (baseAct.checkLocalFile()) {
									bLocalFileFound = true;
									baseAct.showProgressDialog();
									BaseAct.mediaPlayer
											.setDataSource(baseAct.strLocalSongURL);
									BaseAct.mediaPlayer.prepareAsync();
									break;
								}
							}
						}
						if (!bLocalFileFound) {
							BaseAct.iPosition = tempPosition;
							baseAct.imgvwNext.performClick();
						}
					} else {
						baseAct.imgvwPlayPause.setImageResource(baseAct.mBaseEnt.res_drawable_playIcon);
						baseAct.txtvwTitle.setText("");
						baseAct.txtvwCurrTime.setText(BaseAct.getTime(0));
						baseAct.txtvwTotalTime.setText(BaseAct.getTime(0));
						baseAct.skBar.setMax(1000);
						baseAct.skBar.setProgress(0);
						baseAct.skBar.setSecondaryProgress(0);
						BaseAct.strSongTitle = null;
						BaseAct.strSongURL = null;
						BaseAct.bSongPlaying = false;
						BaseAct.bSongPaused = false;
						baseAct.imgvwDownload.setVisibility(View.INVISIBLE);
						baseAct.handler.sendEmptyMessage(11);
					}
				}
			} else {
				// The list size is read here and passed along, so the runnable compares against
				// the size at completion time.
				final int size = BaseAct.alBaseAudio.size();
				baseAct.runOnUiThread(new CompletionRunnable(this,size));
			}
		} catch (Exception e) {
			// Any exception from loading the next song closes the progress dialog and shows the
			// network message.
			e.printStackTrace();
			baseAct.hideProgressDialog();
			baseAct.mUtilities.showToast(AppConstants.NetworkNotAvailable);
		}
	}
}
