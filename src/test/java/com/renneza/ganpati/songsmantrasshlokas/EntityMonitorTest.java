/*
 * Both statics the library fragments read are nulled first so the assertions prove the RESTART_APP
 * receiver set them again; the broadcast is expected to start SplashActivity, refill videoListEnt
 * and reload NetworkNotAvailable from network_error_message.
 */
package com.renneza.ganpati.songsmantrasshlokas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.v2.fragment.VideoListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntityMonitorTest {

	@Test
	public void restartBroadcastStartsSplashAndRefillsTheLibrarySettings() {
		Application app = RuntimeEnvironment.getApplication();
		VideoListFragment.videoListEnt = null;
		AppConstants.NetworkNotAvailable = null;

		// As a library fragment does when its settings are gone
		app.sendBroadcast(new Intent(app.getPackageName() + ".RESTART_APP"));
		// The idle lets the broadcast reach its receiver.
		AppFlow.idle(100);

		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
		assertNotNull(VideoListFragment.videoListEnt);
		assertEquals(app.getString(R.string.network_error_message), AppConstants.NetworkNotAvailable);
	}
}
