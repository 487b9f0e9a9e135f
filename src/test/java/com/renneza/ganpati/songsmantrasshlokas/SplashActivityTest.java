/*
 * Drives SplashActivity under Robolectric and checks where it leads and what it leaves behind. The
 * first test launches the splash through AppFlow and expects several results: an intent for
 * HomeActivity, the AdMob banner id saved in default preferences, the network message copied into
 * AppConstants, and the static video entities filled. It also expects a new registration query on
 * the content server that carries the product code and the token made by GCMRegistrar. The second
 * test denies storage and phone-state permissions and expects only the permission prompt, with
 * home started after the answer arrives.
 */
package com.renneza.ganpati.songsmantrasshlokas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.brabelor.musiclib.VideoViewAct;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.v2.fragment.VideoListFragment;
import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void launchSavesAdIdsFillsSettingsRegistersForPushAndOpensHome() {
		// Taken before launch so that the later check only needs the count to grow, whatever the
		// server already held.
		int registrations = ContentServer.start().registrations().size();
		// Cleared so that the assertNotNull below shows this launch filled it, not an earlier
		// test.
		VideoListFragment.videoListEnt = null;
		Intent next = AppFlow.launchSplash();

		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(app.getString(R.string.admob_banner_ad_unit_id), PreferenceManager
				.getDefaultSharedPreferences(app).getString(AppConstants.strBannerAdMobId, null));
		assertEquals(app.getString(R.string.network_error_message), AppConstants.NetworkNotAvailable);
		assertNotNull(VideoListFragment.videoListEnt);
		assertNotNull(VideoViewAct.videoViewEntity);
		// The push registration reached the server over HTTPS, whose "success" stored the time
		assertTrue(AppFlow.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app)
				.getLong("TOKEN_REGISTRATION_TIME", 0L) > 0, 3000));
		ContentServer server = ContentServer.start();
		assertTrue(server.registrations().size() > registrations);
		// The newest query is the one checked, because earlier entries may come from other
		// launches.
		String query = server.registrations().get(server.registrations().size() - 1);
		assertTrue(query.contains("ProductCode=" + app.getString(R.string.application_product_code)));
		String token = GCMRegistrar.getRegistrationId(app);
		// GCMRegistrar.register makes ids that begin with "local-", so this shows the token came
		// from a registration rather than being empty.
		assertTrue(token.startsWith("local-") && query.contains("tokenCode=" + token));
		// Leaving for home keeps the device registered for push
		Robolectric.buildActivity(SplashActivity.class).setup().destroy();
		assertEquals(token, GCMRegistrar.getRegistrationId(app));
	}

	@Test
	public void withoutPermissionsAsksThenGoesOnToHome() {
		AppFlow.prepare();
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// AppFlow.idle(2100) gives scheduled work time to run before the permission request is
		// looked for.
		AppFlow.idle(2100);
		assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE},
				shadowOf(splash).getLastRequestedPermission().requestedPermissions);
		// The prompt is all that opened: no home before the answer
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
				shadowOf(splash).getNextStartedActivity().getAction());
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Request code 101 with an empty permissions array and a single denial: even a refusal
		// must lead on to home.
		splash.onRequestPermissionsResult(101, new String[0], new int[] {PackageManager.PERMISSION_DENIED});
		AppFlow.idle(2100);
		assertEquals(HomeActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// The splash must finish itself once home is started.
		assertTrue(splash.isFinishing());
	}
}
