/*
 * Decides how a prepared song starts. A song that checkLocalFile accepts, or whose local path lies
 * under external storage, starts at once through startOnPrepared. Otherwise a saved streaming
 * quality index above 0 also starts it, while index 0 starts the down timer instead. Each
 * preparation is also recorded as an analytics event.
 */
package com.brabelor.musiclib.v2;

import android.media.MediaPlayer;
import android.os.Environment;

import com.brabelor.musiclib.helper.AnalyticsHelper;

/**
 * Represents a listener that will be called back when a song is ready for playback.
 */
class PreparedListener implements MediaPlayer.OnPreparedListener {
	
	final BaseAct baseAct;
	
	PreparedListener(BaseAct baseAct){
		this.baseAct = baseAct;
	}
	
	public void onPrepared(MediaPlayer mp) {
		baseAct.isPrepared = true;
		baseAct.resetDownTimer();
		if(!baseAct.checkLocalFile()){
			if(baseAct.strLocalSongURL!=null){
				if(baseAct.strLocalSongURL.contains(Environment.getExternalStorageDirectory().toString())){
					baseAct.startOnPrepared();
				}else{
					if(baseAct.getStreamingQualitySavedIndex()>0){
						baseAct.startOnPrepared();
					}else{
						baseAct.startDownTimer();
					}
				}
			}else{
				if(baseAct.getStreamingQualitySavedIndex()>0){
					baseAct.startOnPrepared();
				}else{
					baseAct.startDownTimer();
				}		
			}
		}else{
			baseAct.startOnPrepared();
		}	
		AnalyticsHelper.getInstance(baseAct).TrackEvent("Songs Screen", "Song Played",
				"Song Played - "+BaseAct.strSongTitle , null);
	}
}
