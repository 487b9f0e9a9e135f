/*
 * A bound, not-sticky service whose only work is to clear BaseAct's notification, by
 * BaseAct.iNotificationID, when the task is swiped away or the service is destroyed. onBind hands
 * back a NoteBinder holding this instance. onStartCommand only logs; starting the service simply
 * keeps it alive after clients unbind.
 */
package com.brabelor.musiclib.helper;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.brabelor.musiclib.utilities.MyLog;
import com.brabelor.musiclib.v2.BaseAct;

/**
 * Keeps the player notification for as long as the app runs. BaseAct binds to it and then starts
 * it; when the app's task is removed or the service ends, the notification is cleared.
 */
public class NotificationService extends Service {

	/**
	 * Made once per service instance, so every bind returns the same binder.
	 */
	private final NoteBinder binder = new NoteBinder(this);

	/**
	 * Binder handed to BaseAct's connection; gives it the running service.
	 */
	public static class NoteBinder extends Binder {
		public final NotificationService service;

		public NoteBinder(NotificationService service) {
			this.service = service;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		MyLog.d("NotificationService", "onStartCommand");
		// If the system kills the process, it does not recreate this service.
		return START_NOT_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		// The app was swiped away: its notification goes with it.
		cancelNotification();
		stopSelf();
		super.onTaskRemoved(rootIntent);
	}

	@Override
	public void onDestroy() {
		cancelNotification();
		super.onDestroy();
	}

	private void cancelNotification() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(BaseAct.iNotificationID);
	}
}
