/*
 * Handles a tap on the download control: it records an analytics event and an ad click, then
 * starts the download only when storage is available and the device is online, showing a toast for
 * whichever check fails first.
 */
package com.brabelor.musiclib.v2;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.brabelor.musiclib.helper.AnalyticsHelper;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.utilities.MyLog;

class DownloadClickListener implements View.OnClickListener {
	final BaseAct baseAct;

	DownloadClickListener(BaseAct baseAct) {
		this.baseAct = baseAct;
	}

	@Override
	public void onClick(View v) {
		AnalyticsHelper.getInstance(baseAct).TrackEvent("Songs Screen", "Download Button Clicked",
				"Download Button Clicked - " + BaseAct.strSongTitle , null);
		baseAct.performAdsClick();
		if (!baseAct.mUtilities.isSDCardAvailable()) {
			Toast toast = Toast.makeText(baseAct,
					AppConstants.SDCardNotAvailable, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			MyLog.d("SongsListAct", "DOWNLOAD BUTTON CLICKED");
	
			// The storage check comes first, so with neither storage nor network only the storage
			// toast appears.
			if (!baseAct.mUtilities.isOnline(baseAct)) {
				baseAct.mUtilities.showToast(AppConstants.NetworkNotAvailable);
			} else {
				baseAct.startDownloading();
			}
		}

	}
}
