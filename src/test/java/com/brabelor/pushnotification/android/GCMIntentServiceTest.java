/*
 * Follows a push message from delivery to notification: a GCM receive broadcast addressed to the
 * app's package is expected to start GCMIntentService, and running that service on the captured
 * intent is expected to post exactly one notification whose ticker is the message extra and whose
 * tap opens SplashActivity.
 */
package com.brabelor.pushnotification.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.renneza.ganpati.songsmantrasshlokas.AppFlow;
import com.renneza.ganpati.songsmantrasshlokas.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	@Test
	public void pushMessageBecomesANotificationThatOpensSplash() {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A message as GCM delivers it to the app's receiver
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.addCategory(app.getPackageName()).putExtra("message", "Aarti at 7 pm"));
		AppFlow.idle(100);
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), service.getComponent().getClassName());

		// Started services are only recorded by the shadow, not run, so the service is built from
		// the captured intent; startCommand passes flags 0 and start id 1.
		Robolectric.buildService(GCMIntentService.class, service).create().startCommand(0, 1);
		// The notification may be posted after startCommand returns, hence polling up to three
		// seconds.
		assertTrue(AppFlow.waitFor(() -> shadowOf(nm).size() == 1, 3000));
		Notification notification = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Aarti at 7 pm", notification.tickerText.toString());
		assertEquals(SplashActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
