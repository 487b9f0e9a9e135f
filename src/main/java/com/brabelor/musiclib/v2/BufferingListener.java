package com.brabelor.musiclib.v2;

import android.media.MediaPlayer;

/**
 * Represents a listener that will be invoked periodically as the engine buffers the data source
 */
class BufferingListener implements MediaPlayer.OnBufferingUpdateListener{
	
	final BaseAct baseAct;
	
	BufferingListener(BaseAct baseAct){
		this.baseAct = baseAct;
	}
	
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if(BaseAct.bSongPlaying){
			// Scales the buffered percent to the bar's range; with max 1000, 45% gives 450.
			int iSecondry = (baseAct.skBar.getMax() * percent / 100);
			baseAct.skBar.setSecondaryProgress(iSecondry);
		}
		
	}
}
