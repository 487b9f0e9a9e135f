package com.renneza.ganpati.songsmantrasshlokas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EntityMonitor extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// A receiver has no activity task of its own, so starting an activity from its context
		// needs FLAG_ACTIVITY_NEW_TASK.
		Intent intent1 = new Intent(context, SplashActivity.class);
		intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent1);

		SplashActivity homeActivity = new SplashActivity();

		// Fills the library's screen settings again, as SplashActivity.onCreate does
		homeActivity.initBaseScreen(context);
		homeActivity.initPlayer(context);

		homeActivity.initSongListPager(context);
		homeActivity.initVideoList(context);
		homeActivity.initWallpaperPopup(context);

		homeActivity.initAboutUs(context);
		homeActivity.initFavouriteList(context);
		homeActivity.initAppConstants(context);


	}
}
