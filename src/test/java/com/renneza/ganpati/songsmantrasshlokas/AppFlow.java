/*
 * Brings the app up under Robolectric and walks it to a screen. prepare sets the environment,
 * launchSplash runs SplashActivity and captures the activity it starts, launchToHome builds
 * HomeActivity from that and answers the first-run dialogs, and openHomeItem goes on to BaseAct.
 * idle and waitFor interleave main-looper clock with real sleeps, and every step after launch
 * depends on them for timing.
 */
package com.renneza.ganpati.songsmantrasshlokas;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.brabelor.musiclib.v2.BaseAct;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ContentServer;
import unnamed.ArtistItemClickListener;
import unnamed.VideoItemClickListener;

/**
 * Runs the app as a person would, for the tests and AppStart: the content server replacement
 * behind the proxy settings, the permissions granted at the prompt, SplashActivity started as the
 * launcher does, and the screens it opens.
 */
public final class AppFlow {

	private AppFlow() {
	}

	/** Starts the content server replacement and grants the storage and phone permissions. */
	public static ContentServer prepare() {
		ContentServer server = ContentServer.start();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
		// As on a phone: external storage mounted, and the installed app signed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The package info the shadow package manager returns is edited in place, so code reading
		// the app's signatures finds one.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new Signature[] {new Signature("30820122")};
		return server;
	}

	/** Lets the main looper run for ms of its clock, giving worker threads real time meanwhile. */
	public static void idle(long ms) {
		// The clock advances in steps of at most 100 ms with 15 ms of real sleep each; ms = 250
		// gives steps of 100, 100 and 50, and ms = 0 gives no step. The final idle runs tasks
		// already due without moving the clock.
		for (long t = 0; t < ms; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms - t)));
			sleep(15);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles until the condition holds, for at most maxRealMs of real time; returns the condition. */
	public static boolean waitFor(BooleanSupplier condition, long maxRealMs) {
		// The deadline is in real time while each round advances the looper 100 ms, so one round
		// costs at least about 35 ms of real time; the last check reports a condition that came
		// true on the final round.
		long end = System.currentTimeMillis() + maxRealMs;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			idle(100);
			sleep(20);
		}
		return condition.getAsBoolean();
	}

	/** Starts SplashActivity as the launcher does and returns the activity it opens after its delay. */
	public static Intent launchSplash() {
		prepare();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
		// 2100 ms of looper clock are expected to cover the splash delay; if they do not,
		// getNextStartedActivity returns null.
		idle(2100);
		return shadowOf(splash).getNextStartedActivity();
	}

	/** The new-songs offer when it shows (made while no copy of the catalogue is kept), or null. */
	public static AlertDialog newSongsOffer() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof AlertDialog && dialog.isShowing() && "No. Continue".equals(
				((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString())
				? (AlertDialog) dialog : null;
	}

	/**
	 * Launches the app up to HomeActivity; on a first run it answers the audio-quality question with
	 * "3G/Wi-Fi" and the new-songs offer with "No. Continue", then waits until the catalogue has
	 * filled the home items.
	 */
	public static HomeActivity launchToHome() {
		Intent next = launchSplash();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		idle(200);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The quality question is told apart as a showing AlertDialog with a list; item 1 is the
		// "3G/Wi-Fi" answer.
		if (dialog instanceof AlertDialog && dialog.isShowing() && ((AlertDialog) dialog).getListView() != null) {
			ListView list = ((AlertDialog) dialog).getListView();
			list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		}
		// If neither the offer nor the items arrive within ten seconds, home is returned with
		// alHomeItems possibly still empty.
		waitFor(() -> newSongsOffer() != null || !home.alHomeItems.isEmpty(), 10000);
		if (newSongsOffer() != null) {
			newSongsOffer().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		}
		waitFor(() -> !home.alHomeItems.isEmpty(), 10000);
		return home;
	}

	/**
	 * Opens BaseAct on a home item the way the home grids do: an audio category or All Songs through
	 * ArtistItemClickListener, a video category or All Videos (and any later item, by its index)
	 * through VideoItemClickListener. Returns the BaseAct built from the started intent.
	 */
	public static BaseAct openHomeItem(HomeActivity home, int homeItemIndex) {
		// One cell more than the audio categories accounts for All Songs; with three categories,
		// indexes 0 to 3 go to ArtistItemClickListener as they are, while 4 and 5 go to
		// VideoItemClickListener as 0 and 1.
		int audioCells = home.audioCategories.size() + 1;
		if (homeItemIndex < audioCells) {
			new ArtistItemClickListener(home).onItemClick(null, homeItemIndex);
		} else {
			new VideoItemClickListener(home).onItemClick(null, homeItemIndex - audioCells);
		}
		Intent intent = shadowOf(home).getNextStartedActivity();
		BaseAct act = Robolectric.buildActivity(BaseAct.class, intent).setup().get();
		idle(300);
		return act;
	}

	/**
	 * An interrupt is not thrown on; the flag is set again so callers can still see it.
	 */
	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
