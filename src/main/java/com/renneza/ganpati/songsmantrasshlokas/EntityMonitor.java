/*
 * For each broadcast it receives, whatever its content, this receiver starts SplashActivity in a
 * new task and then runs SplashActivity's setup methods with its own context.
 */
package com.renneza.ganpati.songsmantrasshlokas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EntityMonitor extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Intent splashIntent = new Intent(context, SplashActivity.class);
		splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(splashIntent);

		// This instance is built with new rather than started by the system, so each init call
		// gets the receiver's context passed in.
		SplashActivity splashActivity = new SplashActivity();

		// Fills the library's screen settings again, as SplashActivity.onCreate does
		splashActivity.initBaseScreen(context);
		splashActivity.initPlayer(context);

		splashActivity.initSongListPager(context);
		splashActivity.initVideoList(context);
		splashActivity.initWallpaperPopup(context);

		splashActivity.initAboutUs(context);
		splashActivity.initFavouriteList(context);
		splashActivity.initAppConstants(context);


	}
}
