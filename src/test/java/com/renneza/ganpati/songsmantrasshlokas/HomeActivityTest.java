/*
 * Tests HomeActivity from a real splash launch against the content server replacement: the
 * first-run quality question, filling home items and both grids, the category filter, opening
 * BaseAct, the exit dialog, the update and new-catalogue dialogs, the offline fallback and ad
 * settings. The stored quality in default shared preferences decides whether the question appears.
 * Responses are changed per test by serve on text read through served, and clearServer removes
 * those overrides after each test.
 */
package com.renneza.ganpati.songsmantrasshlokas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brabelor.musiclib.BaseActivity;
import com.brabelor.musiclib.template.HomeItemCls;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.v2.BaseAct;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import stubserver.ContentServer;
import unnamed.AlbumCategory;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	private static final String QUALITY = "com.brabelor.musiclib.STREAMING_QUALITY";
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void clearServer() {
		// Overrides set by serve are removed so they cannot reach the next test.
		ContentServer.start().clearOverrides();
	}

	/** Launches from SplashActivity with the given stored quality (null: first run). */
	private HomeActivity open(String storedQuality) {
		// commit writes at once, before the launch reads the key; null leaves it absent.
		if (storedQuality != null) {
			prefs.edit().putString(QUALITY, storedQuality).commit();
		}
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, AppFlow.launchSplash()).setup().get();
		// Stops at the first dialog or at filled items, without answering any dialog.
		AppFlow.waitFor(() -> dialog() != null || !home.alHomeItems.isEmpty(), 10000);
		return home;
	}

	/** As open, then "No. Continue" on the new-songs offer that a first run without a copy gets. */
	private HomeActivity launch(String storedQuality) {
		HomeActivity home = open(storedQuality);
		declineNewSongs(home);
		return home;
	}

	private static void declineNewSongs(HomeActivity home) {
		if (AppFlow.newSongsOffer() != null) {
			click(AppFlow.newSongsOffer(), DialogInterface.BUTTON_NEGATIVE);
			AppFlow.waitFor(() -> !home.alHomeItems.isEmpty(), 10000);
		}
	}

	private static AlertDialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		AppFlow.idle(100);
	}

	private static String served(String name) throws Exception {
		// The path is relative to the working directory the tests run in.
		return new String(Files.readAllBytes(Paths.get("stubs/server-files/ganpati/" + name)), StandardCharsets.UTF_8);
	}

	private static void serve(String name, String json) {
		ContentServer.start().override("/ganpati/" + name, 200, json.getBytes(StandardCharsets.UTF_8));
	}

	private static String header(Intent intent) {
		return intent.getStringExtra("com.brabelor.musiclib.v2.HEADER_TEXT");
	}

	@Test
	public void firstRunAsksForTheQualityOnceThenLoadsTheCatalogue() {
		// With no stored quality the question comes first, so launch finds no offer to decline
		// here.
		HomeActivity home = launch(null);
		ListView options = dialog().getListView();
		assertEquals(3, options.getAdapter().getCount());
		// Item 1 of the three options is the "3G/Wi-Fi" stored below.
		options.performItemClick(null, 1, 1);
		// No copy of the catalogue is kept yet: the server's is offered
		assertTrue(AppFlow.waitFor(() -> AppFlow.newSongsOffer() != null, 10000));
		declineNewSongs(home);

		assertEquals("3G/Wi-Fi", prefs.getString(QUALITY, null));
		assertTrue(ShadowToast.showedToast("Default audio quality set successfully"));
		assertFalse(home.alHomeItems.isEmpty());
		// A later start, with the copy kept, goes straight on to the catalogue
		HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertTrue(AppFlow.waitFor(() -> !again.alHomeItems.isEmpty(), 10000));
		assertNull(AppFlow.newSongsOffer());

		// A permission request that is broken off answers no results: the quality question follows
		prefs.edit().remove(QUALITY).commit();
		again.onRequestPermissionsResult(101, new String[0], new int[0]);
		AppFlow.idle(100);
		assertEquals(3, dialog().getListView().getAdapter().getCount());
	}

	@Test
	public void storedQualityIsMatchedIgnoringCaseAndUnknownTextAsksAgain() {
		// "3g/wi-fi" matches a known quality ignoring case, so the catalogue loads; "4G" matches
		// none and brings the question back.
		assertFalse(launch("3g/wi-fi").alHomeItems.isEmpty());
		prefs.edit().putString(QUALITY, "4G").commit();
		Robolectric.buildActivity(HomeActivity.class).setup();
		AppFlow.idle(200);
		assertEquals(3, dialog().getListView().getAdapter().getCount());
	}

	@Test
	public void catalogueBuildsTheHomeItemsAndBothGridsAndTheTabsSwitch() {
		HomeActivity home = launch("HIGH");
		String[] titles = {"Aarti", "Mantras", "Shlokas", "All Songs", "Aarti Videos", "All Videos",
				app.getString(R.string.favourites), "Settings", app.getString(R.string.share),
				app.getString(R.string.about_us)};
		// Ten home items in this order; index 7 is flagged for settings and 8 for sharing the app.
		assertEquals(titles.length, home.alHomeItems.size());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], home.alHomeItems.get(i).getStrTitleText());
		}
		assertTrue(home.alHomeItems.get(7).isSettingRequired());
		assertTrue(home.alHomeItems.get(8).isShareAppRequired());
		// Audio grid: three categories plus All Songs; video grid: Aarti Videos and All Videos.
		assertEquals(4, home.audioCategoriesView.getAdapter().getItemCount());
		assertEquals(2, home.videoCategoriesView.getAdapter().getItemCount());
		assertEquals(3, home.wallpapers.size());
		assertEquals(2, home.alMoreApps.size());

		// Category thumbnails come in through PicassoHelper
		RecyclerView grid = home.audioCategoriesView;
		assertTrue(AppFlow.waitFor(() -> grid.getChildCount() > 0 && ((ImageView) grid.getChildAt(0)
				.findViewById(R.id.iv_category_thumb)).getDrawable().getClass().getSimpleName()
				.equals("PicassoDrawable"), 5000));

		home.videoTab.performClick();
		assertEquals(View.VISIBLE, home.videoCategoriesView.getVisibility());
		assertEquals(View.GONE, home.audioCategoriesView.getVisibility());
		AppFlow.waitFor(() -> home.videoCategoriesView.getChildCount() == 2, 3000);
		assertEquals("All Videos", ((TextView) home.videoCategoriesView.getChildAt(1)
				.findViewById(R.id.tv_category_name)).getText().toString());
		// With audioCategories emptied, switching to the audio tab is expected to toast
		// DataNotAvailable centred.
		home.audioCategories = new ArrayList<>();
		home.audioTab.performClick();
		AppFlow.idle(100);
		assertEquals(View.VISIBLE, home.audioCategoriesView.getVisibility());
		assertEquals(AppConstants.DataNotAvailable, ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
	}

	@Test
	public void categoryFilterMatchesTheNameIgnoringCaseAndANullNameMatchesNothing() {
		HomeActivity home = launch("2G/EDGE");
		for (HomeItemCls item : home.alHomeItems.subList(0, 3)) {
			assertFalse(item.getAlAudio().isEmpty());
			// Each of the first three items holds only audio whose album equals its title.
			assertTrue(item.getAlAudio().stream().allMatch(a -> a.getStrAlbum().equals(item.getStrTitleText())));
		}
		assertEquals(7, home.alHomeItems.get(3).getAlAudio().size());
		assertEquals(3, home.alHomeItems.get(4).getAlVideo().size());
		Gson gson = new Gson();
		// "MANTRAS" still selects the two Mantras songs, as names are matched ignoring case; "{}"
		// leaves the name null, which selects nothing.
		home.audioCategories.set(1, gson.fromJson("{\"Name\": \"MANTRAS\"}", AlbumCategory.class));
		assertEquals(2, home.getAudioListForCategory(1).size());
		home.audioCategories.set(1, gson.fromJson("{}", AlbumCategory.class));
		assertTrue(home.getAudioListForCategory(1).isEmpty());
	}

	@Test
	public void categoryCellsOpenBaseActOnTheirHomeItem() {
		HomeActivity home = launch("HIGH");
		AppFlow.waitFor(() -> home.audioCategoriesView.getChildCount() == 4, 3000);

		home.audioCategoriesView.getChildAt(0).performClick();
		Intent audio = shadowOf(home).getNextStartedActivity();
		assertEquals(BaseAct.class.getName(), audio.getComponent().getClassName());
		assertEquals("Aarti", header(audio));
		// Cell 0 passes its index and the four audio cells, along with all ten home items and
		// three wallpapers.
		assertEquals(0, audio.getIntExtra("LIST_ARTIST_ID", -1));
		assertEquals(4, audio.getIntExtra("NUM_OF_ARTIST", -1));
		ArrayList<HomeItemCls> items = audio.getParcelableArrayListExtra("com.brabelor.musiclib.v2.HOME_ITEMS_LIST");
		assertEquals(10, items.size());
		assertEquals(3, ((ArrayList<?>) audio.getSerializableExtra("com.brabelor.musiclib.WALLPAPER_LIST")).size());

		home.audioCategoriesView.getChildAt(3).performClick();
		assertEquals("All Songs", header(shadowOf(home).getNextStartedActivity()));
		home.videoTab.performClick();
		AppFlow.waitFor(() -> home.videoCategoriesView.getChildCount() == 2, 3000);
		home.videoCategoriesView.getChildAt(0).performClick();
		Intent video = shadowOf(home).getNextStartedActivity();
		assertEquals("Aarti Videos", header(video));
		// FIRST_FRAGMENT_INDEX 4 is the index of Aarti Videos among the home items; the count of 4
		// comes from three cell clicks and one tab switch.
		assertEquals(4, video.getIntExtra("com.brabelor.musiclib.v2.FIRST_FRAGMENT_INDEX", -1));
		// Every click and tab switch counts toward the interstitial
		assertEquals(4, prefs.getInt("ADS_COUNT_INTERSTITIAL", 0));
	}

	@Test
	public void backAsksToExitAndYesReleasesThePlayerAndEndsTheProcess() {
		HomeActivity home = launch("HIGH");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A notification and a player are set up so that exit can be seen to clear both.
		nm.notify(BaseAct.iNotificationID, new Notification());
		BaseActivity.mediaPlayer = new MediaPlayer();

		home.onBackPressed();
		// The negative button only closes the dialog; the activity keeps running.
		click(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertNull(dialog());
		assertFalse(home.isFinishing());

		home.onBackPressed();
		assertEquals("Yes. Exit", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// "Yes. Exit" finishes home, nulls the shared player, kills the process in the shadow and
		// cancels the notification.
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(home.isFinishing());
		assertNull(BaseActivity.mediaPlayer);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertNull(shadowOf(nm).getNotification(BaseAct.iNotificationID));
	}

	@Test
	public void serverThresholdShowsTheUpdateDialogWhoseButtonRatesTheApp() throws Exception {
		// Raising the served threshold from 5 to 6 is expected to show the update dialog instead
		// of loading the catalogue.
		serve("version.json", served("version.json").replace("\"threshold\": 5", "\"threshold\": 6"));
		HomeActivity home = launch("HIGH");
		AlertDialog update = dialog();
		assertEquals(app.getString(R.string.update_now),
				update.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// After the button, home finishes with alHomeItems left empty.
		click(update, DialogInterface.BUTTON_POSITIVE);
		// No Play Store here: the web page
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()),
				shadowOf(home).getNextStartedActivity().getData());
		assertTrue(home.isFinishing());
		assertTrue(home.alHomeItems.isEmpty());

		// With the Play Store app, the market link goes to it
		ResolveInfo store = new ResolveInfo();
		// A ResolveInfo registered for exactly the market intent lets rateApp find an app for it,
		// so the start goes to that package rather than the web page.
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "com.android.vending";
		store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
		store.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
		store.activityInfo.applicationInfo.packageName = "com.android.vending";
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
		HomeActivity.rateApp(app);
		assertEquals("com.android.vending", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
	}

	@Test
	public void newerCatalogueOnTheServerIsOfferedAndYesFetchesIt() throws Exception {
		// A higher served version makes the catalogue an update; the retitled third category shows
		// whether the served catalogue was the one fetched.
		serve("version.json", served("version.json").replace("\"version\": 1.0", "\"version\": 2.0"));
		serve("catalogue.json", served("catalogue.json").replace("Shlokas", "Stotras"));
		HomeActivity home = open("HIGH");

		AlertDialog offer = dialog();
		assertNotNull(offer);
		// The served version is stored as soon as the offer shows, before it is answered.
		assertEquals(2.0f, prefs.getFloat("VERSION", 0f), 0f);
		click(offer, DialogInterface.BUTTON_POSITIVE);
		assertTrue(AppFlow.waitFor(() -> !home.alHomeItems.isEmpty(), 10000));
		assertEquals("Stotras", home.alHomeItems.get(2).getStrTitleText());
	}

	@Test
	public void offlineToastsAndLoadsTheBundledCatalogue() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means offline: the test expects a toast and a catalogue that still
		// begins with Aarti.
		shadowOf(cm).setActiveNetworkInfo(null);
		HomeActivity home = launch("HIGH");
		assertTrue(ShadowToast.showedToast(AppConstants.NetworkNotAvailable));
		assertEquals("Aarti", home.alHomeItems.get(0).getStrTitleText());
	}

	@Test
	public void serverAdSettingsAreApplied() throws Exception {
		String json = served("version.json").replace("1000000001", "9").replace("\"Time\": 60", "\"Time\": 90")
				.replace("\"id\": \"ca-app-pub-0000000000000000/1000000003\",\n    \"isActive\": \"true\"",
						"\"id\": \"video-ad\",\n    \"isActive\": \"false\"");
		// Fails early if the served file's layout no longer matches the multi-line text replaced
		// above.
		assertTrue(json.contains("video-ad"));
		serve("version.json", json);
		launch("HIGH");

		// The changed banner id reaches both the preferences and baseEnt, and the banner stays
		// active.
		assertEquals("ca-app-pub-0000000000000000/9", prefs.getString(AppConstants.strBannerAdMobId, null));
		assertEquals("ca-app-pub-0000000000000000/9", BaseAct.baseEnt.strAdMobBannerUnitId);
		assertTrue(AppConstants.bAdMobBannerActive);
		// An inactive video interstitial keeps its id but is switched off
		assertEquals("video-ad", prefs.getString(AppConstants.VIDEO_INTERSTITIAL_ADMOB_ID, null));
		assertFalse(AppConstants.bAdMobVideoInterstitialActive);
		assertEquals(90, AppConstants.WALLPAPER_POPUP_REPEAT_TIME);
	}
}
