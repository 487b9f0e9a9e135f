/*
 * Turns each received broadcast into a status-bar notification. The message text is read from the
 * intent extras under the push library's message key. The notification uses a custom layout with
 * the app icon and the text, and tapping it opens SplashActivity and removes the notification.
 */
package com.renneza.ganpati.songsmantrasshlokas;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.brabelor.pushnotification.android.GCMIntentService;

import java.util.Date;

public class NotificationMonitor extends BroadcastReceiver {
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;

	public NotificationMonitor() {

	}

	@SuppressLint("NewApi")
	public static void showNotification(Context context, String strMessage) {

		int icon = context.getApplicationInfo().icon;

		Date currentDate = new Date();
		// The current time in milliseconds, cut to an int, serves as both notification id and
		// request code, keeping each notification's PendingIntent separate. Two messages in the
		// same millisecond share an id, so the second replaces the first.
		int notificationId = (int) (currentDate.getTime());
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, strMessage, when);

		Intent notificationIntent = new Intent(context, SplashActivity.class);

		// CLEAR_TOP with SINGLE_TOP reuses a running SplashActivity at the top instead of stacking
		// a new one.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);

		PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId,
				notificationIntent, 0);

		RemoteViews contentView = new RemoteViews(context
				.getApplicationContext().getPackageName(),
				R.layout.custom_notification);
		contentView.setImageViewResource(R.id.notification_image, icon);
		contentView.setTextViewText(R.id.notification_text, strMessage);
		notification.contentView = contentView;

		notification.contentIntent = contentIntent;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notificationManager.notify(notificationId, notification);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try
		{
			// With no extras the bundle is null, the next line throws, and the catch below means
			// no notification is shown.
			Bundle bundle = intent.getExtras();
			String strMsg = bundle.getString(GCMIntentService.NOTIFICATION_MESSAGE);

			showNotification(context, strMsg);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}


	}
}
