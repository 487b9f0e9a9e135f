/*
 * Drives BaseAct, the shared list-and-player screen, through AppFlow's home screen: opening audio
 * and video items, the song pager, the bottom player bar and its static playback state, downloads,
 * the menu, sharing, the more-apps carousel, the wallpaper popup and ads. setUp resets the statics
 * BaseAct keeps across screens, makes every song report the same duration, and binds
 * NotificationService as on a device, because most tests start playback or read those statics.
 * Tests move time forward with AppFlow.idle and read results from views, statics, shared
 * preferences, shadows and logs.
 */
package com.brabelor.musiclib.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabelor.dm.DownloadManager;
import com.brabelor.musiclib.helper.NotificationService;
import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.v2.fragment.SongListPagerFragment;
import com.brabelor.musiclib.v2.fragment.VideoListFragment;
import com.brabelor.musiclib.v2.fragment.WallpaperPopupFragment;
import com.renneza.ganpati.songsmantrasshlokas.AppFlow;
import com.renneza.ganpati.songsmantrasshlokas.HomeActivity;
import com.renneza.ganpati.songsmantrasshlokas.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class BaseActTest {
	/**
	 * Every song's duration in ms; it gives the seek bar max of 4000 and the "00:04" total time
	 * checked below, and each song ends SONG_MS after it starts.
	 */
	private static final int SONG_MS = 4000;
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private HomeActivity home;

	/** Clears the player state that BaseAct keeps in statics; every song decodes as 4 s of audio. */
	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// MediaInfo takes duration and preparation delay: each source is 4000 ms long and becomes
		// prepared 100 ms of looper time after asynchronous preparation starts.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SONG_MS, 100));
		// These statics outlive a test; left as they were, a player or repeat mode from an earlier
		// test would leak into the next.
		BaseAct.mediaPlayer = null;
		BaseAct.alBaseAudio = null;
		BaseAct.strSongURL = null;
		BaseAct.strSongTitle = null;
		BaseAct.iPosition = 0;
		BaseAct.bSongPlaying = false;
		BaseAct.bSongPaused = false;
		BaseAct.bRepeatOne = false;
		BaseAct.bRepeatAll = false;
		// The notification service binds as on a device
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NotificationService.class),
				new NotificationService.NoteBinder(Robolectric.setupService(NotificationService.class)));
	}

	/**
	 * Launches home once per test and reuses it, so home.alHomeItems matches what the opened
	 * screen shows.
	 */
	private BaseAct open(int homeItem) {
		if (home == null) {
			home = AppFlow.launchToHome();
		}
		return AppFlow.openHomeItem(home, homeItem);
	}

	private static Fragment shown(BaseAct act) {
		// The fragment in the main frame layout, whose id comes from mBaseEnt.
		return act.getSupportFragmentManager().findFragmentById(act.mBaseEnt.res_id_frmlayMainLayout);
	}

	private static int drawableOf(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** Presses the play icon of a row of the first song page, then waits until the song is prepared. */
	private static void playRow(BaseAct act, int row) {
		RecyclerView page = (RecyclerView) act.findViewById(R.id.xrclvwSongs);
		page.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ximgvwSongPlay).performClick();
		AppFlow.idle(1000);
	}

	private static AlertDialog latestDialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Clicks every ImageButton in the toolbar to open the menu dialog, then clicks an entry in its
	 * list; item serves as both position and id.
	 */
	private static void openMenuItem(BaseAct act, int item) {
		Toolbar toolbar = (Toolbar) act.findViewById(R.id.xtoolbar);
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				toolbar.getChildAt(i).performClick();
			}
		}
		latestDialog().getListView().performItemClick(null, item, item);
		AppFlow.idle(300);
	}

	@Test
	public void opensTheChosenAudioOrVideoItemWithItsList() {
		// BaseAct reads this preference when it opens, as the repeat checks below show.
		prefs.edit().putBoolean("bRepeatAll", true).commit();
		BaseAct act = open(1);
		assertEquals(home.audioCategories.get(1).getName(), ((TextView) act.findViewById(R.id.xtxtvwHeaderTitle)).getText().toString());
		assertTrue(shown(act) instanceof SongListPagerFragment);
		assertEquals(home.alHomeItems.get(1).getAlAudio(), shown(act).getArguments().getParcelableArrayList("com.brabelor.musiclib.SONG_LIST"));
		// The home item index is kept in this static.
		assertEquals(1, BaseAct.LIST_ARTIST_ID);
		assertTrue(BaseAct.bRepeatAll);
		assertEquals(act.mBaseEnt.res_drawable_repeatAll, drawableOf(act.imgvwRepeat));

		// Past the audio categories and All Songs (index audioCategories.size()), so this is the
		// first video item.
		int video = home.audioCategories.size() + 1;
		BaseAct videoAct = open(video);
		assertTrue(shown(videoAct) instanceof VideoListFragment);
		assertEquals(home.alHomeItems.get(video).getAlVideo(), shown(videoAct).getArguments().getParcelableArrayList("com.brabelor.musiclib.VIDEO_LIST"));
		assertEquals(video, BaseAct.LIST_ARTIST_ID);
	}

	@Test
	public void withoutItsSettingsItAsksForARestart() {
		com.brabelor.musiclib.v2.entity.BaseEnt saved = BaseAct.baseEnt;
		// With no BaseEnt the screen finishes at once and broadcasts the package's RESTART_APP
		// action.
		BaseAct.baseEnt = null;
		try {
			BaseAct act = Robolectric.buildActivity(BaseAct.class, new Intent()).setup().get();
			assertTrue(act.isFinishing());
			assertEquals(app.getPackageName() + ".RESTART_APP", shadowOf(app).getBroadcastIntents().get(0).getAction());
		} finally {
			// Restores the shared BaseEnt so later tests can open screens.
			BaseAct.baseEnt = saved;
		}
	}

	@Test
	public void songPagerShowsPagesOfSongsWithIndicatorAndArrows() {
		home = AppFlow.launchToHome();
		int allSongs = home.audioCategories.size();
		ArrayList<AudioCls> songs = home.alHomeItems.get(allSongs).getAlAudio();
		AudioCls first = songs.get(0);
		// Pads the list to 60 songs with copies of the first, enough for two pages.
		for (int i = songs.size(); i < 60; i++) {
			songs.add(first);
		}
		BaseAct act = open(allSongs);
		RecyclerView page = (RecyclerView) act.findViewById(R.id.xrclvwSongs);
		// The first page holds 50 of the 60 songs, so the indicator reads 1/2.
		assertEquals(50, page.getAdapter().getItemCount());
		View row = page.findViewHolderForAdapterPosition(0).itemView;
		assertEquals(first.getStrTitle(), ((TextView) row.findViewById(R.id.xtxtvwSongTitle)).getText().toString());
		assertEquals(first.getStrArtist(), ((TextView) row.findViewById(R.id.xtxtvwSongArtist)).getText().toString());
		TextView indicator = (TextView) act.findViewById(R.id.xtxtvwPageIndicator);
		assertEquals("1/2", indicator.getText().toString());
		assertEquals(View.VISIBLE, act.findViewById(R.id.xrellayPageIndicator).getVisibility());
		// No left arrow on the first page, and no right arrow on the last one.
		assertEquals(View.INVISIBLE, act.findViewById(R.id.ximgvwLeftArrow).getVisibility());
		act.findViewById(R.id.ximgvwRightArrow).performClick();
		AppFlow.idle(500);
		assertEquals("2/2", indicator.getText().toString());
		assertEquals(View.INVISIBLE, act.findViewById(R.id.ximgvwRightArrow).getVisibility());
	}

	@Test
	public void pageCountRoundsUp() {
		com.brabelor.musiclib.v2.entity.SongListPagerEnt ent = new com.brabelor.musiclib.v2.entity.SongListPagerEnt();
		ent.single_list_size = 50;
		ArrayList<AudioCls> songs = new ArrayList<>();
		// No songs gives no pages.
		assertEquals(0, new com.brabelor.musiclib.v2.adapter.SongRVListPagerAdapter(null, songs, ent).getCount());
		for (int i = 0; i < 101; i++) {
			songs.add(new AudioCls());
		}
		// 101 songs at 50 a page round up to 3 pages: 50, 50 and 1.
		assertEquals(3, new com.brabelor.musiclib.v2.adapter.SongRVListPagerAdapter(null, songs, ent).getCount());
	}

	@Test
	public void playingARowOpensThePlayerAndStartsTheSong() {
		BaseAct act = open(0);
		AudioCls song = home.alHomeItems.get(0).getAlAudio().get(1);
		playRow(act, 1);
		// The player screen is started for a result, which test 1179 relies on.
		Intent player = shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals(PlayerAct.class.getName(), player.getComponent().getClassName());
		assertEquals(song.getStrTitle(), player.getStringExtra("SONG_TITLE"));

		assertTrue(BaseAct.bSongPlaying);
		assertTrue(BaseAct.mediaPlayer.isPlaying());
		assertEquals(song.getStrSLink(), BaseAct.mediaPlayer.getStrDataSoure());
		assertEquals(act.mBaseEnt.res_drawable_pauseIcon, drawableOf(act.imgvwPlayPause));
		assertEquals(song.getStrTitle(), act.txtvwTitle.getText().toString());
		// The seek bar max is the duration in ms, 4000, shown as "00:04".
		assertEquals(SONG_MS, act.skBar.getMax());
		assertEquals("00:04", act.txtvwTotalTime.getText().toString());
		RecyclerView page = (RecyclerView) act.findViewById(R.id.xrclvwSongs);
		TextView title = page.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.xtxtvwSongTitle);
		// The playing song's row title is drawn in yellow.
		assertEquals(Color.YELLOW, title.getCurrentTextColor());

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(BaseAct.iNotificationID);
		assertNotNull(notification);
		// Tapping the notification reopens HomeActivity.
		Intent reopen = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(HomeActivity.class.getName(), reopen.getComponent().getClassName());

		// Closed by its close icon, the player screen leaves no seek-bar tick behind
		ActivityController<PlayerAct> screen = Robolectric.buildActivity(PlayerAct.class, player).setup();
		screen.get().findViewById(R.id.ximgvwClose).performClick();
		screen.pause().stop().destroy();
		// After the close icon and a full teardown, no seekbarTick is left queued on the screen's
		// handler to run after the screen is gone.
		assertFalse(screen.get().handler.hasCallbacks(screen.get().seekbarTick));
	}

	@Test
	public void onTwoGAStreamedSongWaitsForTheDownTimer() {
		// With 2G/EDGE quality a prepared song does not play until DOWN_TIMER_MILLIS has passed.
		prefs.edit().putString("com.brabelor.musiclib.STREAMING_QUALITY", "2G/EDGE").commit();
		BaseAct act = open(0);
		playRow(act, 0);
		assertTrue(act.isPrepared);
		assertFalse(BaseAct.bSongPlaying);
		AppFlow.idle(BaseAct.DOWN_TIMER_MILLIS);
		assertTrue(BaseAct.bSongPlaying);

		// Next during a song's timer: the next song, slow to prepare, waits for its own timer
		String strSlow = home.alHomeItems.get(0).getAlAudio().get(2).getStrSLink();
		// From now on strSlow needs 6000 ms to prepare and every other song 100 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SONG_MS,
				source.equals(DataSource.toDataSource(strSlow)) ? 6000 : 100));
		// The first Next moves to song 1, which is prepared within the 1000 ms idle while its own
		// timer runs.
		act.imgvwNext.performClick();
		AppFlow.idle(1000);
		// The second Next moves to strSlow before song 1 plays.
		act.imgvwNext.performClick();
		AppFlow.idle(BaseAct.DOWN_TIMER_MILLIS);
		// The waits put strSlow's 6000 ms preparation between the two idles: after
		// DOWN_TIMER_MILLIS nothing plays yet, and 1500 ms later it is prepared but still waiting.
		assertFalse(BaseAct.bSongPlaying || BaseAct.mediaPlayer.isPlaying());
		AppFlow.idle(1500);
		assertTrue(act.isPrepared);
		assertFalse(BaseAct.bSongPlaying);
		// Only after its own full timer does strSlow play, so a timer never starts before its song
		// is prepared.
		AppFlow.idle(BaseAct.DOWN_TIMER_MILLIS);
		assertTrue(BaseAct.mediaPlayer.isPlaying());
		assertEquals(strSlow, BaseAct.mediaPlayer.getStrDataSoure());
	}

	@Test
	public void playerBarSeeksDownloadsPausesRepeatsAndResetsOnAnError() {
		BaseAct act = open(0);
		playRow(act, 1);
		// A user drag to 2000 ms on the seek bar; idle(0) runs the posted seek, and >= allows for
		// playback moving on.
		shadowOf(act.skBar).getOnSeekBarChangeListener().onProgressChanged(act.skBar, 2000, true);
		AppFlow.idle(0);
		assertTrue(BaseAct.mediaPlayer.getCurrentPosition() >= 2000);
		act.imgvwDownload.performClick();
		// Any status but INCOMPLETE means the tap queued or started a download.
		assertTrue(act.downloadManager.getStatus(BaseAct.strSongURL) != DownloadManager.Status.INCOMPLETE);

		act.imgvwPlayPause.performClick();
		assertFalse(BaseAct.mediaPlayer.isPlaying());
		assertTrue(BaseAct.bSongPaused);
		assertEquals(act.mBaseEnt.res_drawable_playIcon, drawableOf(act.imgvwPlayPause));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Pausing removes the playback notification.
		assertNull(shadowOf(manager).getNotification(BaseAct.iNotificationID));

		// off -> one -> all -> off, each state saved
		act.imgvwRepeat.performClick();
		assertTrue(BaseAct.bRepeatOne);
		act.imgvwRepeat.performClick();
		assertTrue(BaseAct.bRepeatAll && !BaseAct.bRepeatOne);
		// Repeat-all is also saved in preferences, the same key test 746 reads on open.
		assertTrue(prefs.getBoolean("bRepeatAll", false));
		act.imgvwRepeat.performClick();
		assertFalse(BaseAct.bRepeatOne || BaseAct.bRepeatAll);
		assertEquals(act.mBaseEnt.res_drawable_repeatOff, drawableOf(act.imgvwRepeat));

		// An IO error stops playback, resets the seek bar to 0 and shows the server error toast.
		shadowOf(BaseAct.mediaPlayer).invokeErrorListener(android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, android.media.MediaPlayer.MEDIA_ERROR_IO);
		AppFlow.idle(100);
		assertFalse(BaseAct.bSongPlaying);
		assertEquals(0, act.skBar.getProgress());
		assertEquals(AppConstants.ServerErrorMessage, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRunningDownloadStaysInViewAfterBackAndReopening() throws Exception {
		BaseAct act = open(0);
		String strLink = home.alHomeItems.get(0).getAlAudio().get(0).getStrSLink();
		String strPort = System.getProperty("http.proxyPort");
		// A server that sends a tenth of the song, a second tenth when told, then holds the connection
		AtomicInteger iConnections = new AtomicInteger();
		CountDownLatch more = new CountDownLatch(1);
		try (ServerSocket slow = new ServerSocket(0)) {
			new Thread(() -> {
				try {
					while (true) {
						// Each accepted connection is counted, so a second request for the same
						// song would show up as 2.
						Socket socket = slow.accept();
						iConnections.incrementAndGet();
						socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes());
						socket.getOutputStream().write(new byte[10000]);
						// Once the latch is open, later connections get their second chunk at
						// once.
						more.await();
						socket.getOutputStream().write(new byte[10000]);
					}
				} catch (IOException | InterruptedException e) {
					// closed at the end of the test
				}
			}).start();
			System.setProperty("http.proxyPort", String.valueOf(slow.getLocalPort()));
			pagerRow(act, 0).findViewById(R.id.ximgvwSongDownload).performClick();
			// Waits up to 5 s for the shared static progress map to hold 10 for the song.
			assertTrue(AppFlow.waitFor(() -> Integer.valueOf(10).equals(BaseAct.progressMapBase.get(strLink)), 5000));

			act.onBackPressed();
			BaseAct again = open(0);
			AppFlow.idle(300);
			View row = pagerRow(again, 0);
			// The download went on after the first screen closed, and the new screen shows its 10%
			// and the cancel icon.
			assertEquals(DownloadManager.Status.IN_PROGRESS, again.downloadManager.getStatus(strLink));
			assertEquals(10, ((ProgressBar) row.findViewById(R.id.xprogBarDownload)).getProgress());
			assertEquals(View.VISIBLE, row.findViewById(R.id.ximgvwSongCancel).getVisibility());
			row.findViewById(R.id.ximgvwSongDownload).performClick();
			AppFlow.idle(300);
			// Tapping download again on a running download opens no second connection.
			assertEquals(1, iConnections.get());
			more.countDown();
			assertTrue(AppFlow.waitFor(() -> ((ProgressBar) pagerRow(again, 0).findViewById(R.id.xprogBarDownload)).getProgress() == 20, 5000));

			pagerRow(again, 0).findViewById(R.id.ximgvwSongCancel).performClick();
			AppFlow.idle(300);
			assertEquals(DownloadManager.Status.INCOMPLETE, act.downloadManager.getStatus(strLink));
			assertEquals(View.VISIBLE, pagerRow(again, 0).findViewById(R.id.ximgvwSongDownload).getVisibility());
			// Cancelling deletes the partial file, named after the URL's last path segment plus
			// .part.
			assertFalse(new File(Environment.getExternalStorageDirectory() + "/Android/data/" + app.getPackageName()
					+ "/files/" + strLink.substring(strLink.lastIndexOf('/') + 1) + ".part").exists());
		} finally {
			// Stops the download even when an assertion failed, so no worker stays blocked on the
			// held connection; closing the socket ends the accept loop with an IOException.
			act.downloadManager.cancelDownload(strLink);
			System.setProperty("http.proxyPort", strPort);
		}
	}

	private static View pagerRow(BaseAct act, int row) {
		RecyclerView page = (RecyclerView) act.findViewById(R.id.xrclvwSongs);
		return page.findViewHolderForAdapterPosition(row).itemView;
	}

	@Test
	public void nextAndPreviousWrapRoundTheList() {
		BaseAct act = open(0);
		ArrayList<AudioCls> songs = home.alHomeItems.get(0).getAlAudio();
		playRow(act, 0);
		act.imgvwPrev.performClick();
		AppFlow.idle(300);
		// Prev on the first song wraps to the last.
		assertEquals(songs.size() - 1, BaseAct.iPosition);
		assertEquals(songs.get(songs.size() - 1).getStrSLink(), BaseAct.mediaPlayer.getStrDataSoure());
		act.imgvwNext.performClick();
		AppFlow.idle(300);
		// Next on the last song wraps back to the first and keeps playing.
		assertEquals(0, BaseAct.iPosition);
		assertTrue(BaseAct.bSongPlaying);
	}

	/** Next on a scrolled song page: each row on screen keeps its own song. */
	@Test
	@Config(qualifiers = "w360dp-h480dp")
	public void nextOnAScrolledPageKeepsTheRowsOnScreen() {
		home = AppFlow.launchToHome();
		int allSongs = home.audioCategories.size();
		ArrayList<AudioCls> songs = home.alHomeItems.get(allSongs).getAlAudio();
		BaseAct act = open(allSongs);
		playRow(act, 1);
		RecyclerView page = (RecyclerView) act.findViewById(R.id.xrclvwSongs);
		page.scrollToPosition(songs.size() - 1);
		AppFlow.idle(100);
		int first = ((LinearLayoutManager) page.getLayoutManager()).findFirstVisibleItemPosition();
		// The playing row 1 is now off screen, so Next has to update rows that are not the playing
		// one.
		assertTrue(first > 1);
		act.imgvwNext.performClick();
		// No idle after the click: each visible row must already show the song at its own
		// position.
		for (int i = 0; i < page.getChildCount(); i++) {
			assertEquals(songs.get(first + i).getStrTitle(), ((TextView) page.getChildAt(i).findViewById(R.id.xtxtvwSongTitle)).getText().toString());
		}
	}

	@Test
	public void songEndFollowsRepeatAndStopsAfterTheLastSong() {
		BaseAct act = open(0);
		ArrayList<AudioCls> songs = home.alHomeItems.get(0).getAlAudio();
		int last = songs.size() - 1;
		playRow(act, last);
		BaseAct.bRepeatOne = true;
		// A call in a state the player does not allow fails the test, as it throws on a device
		shadowOf(BaseAct.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		// Idling past the 4000 ms song end: repeat-one restarts the same last song.
		AppFlow.idle(SONG_MS + 300);
		assertEquals(last, BaseAct.iPosition);
		assertTrue(BaseAct.mediaPlayer.isPlaying());

		BaseAct.bRepeatOne = false;
		BaseAct.bRepeatAll = true;
		// With repeat-all the end of the last song wraps to index 0.
		AppFlow.idle(SONG_MS + 300);
		assertEquals(0, BaseAct.iPosition);
		assertTrue(BaseAct.mediaPlayer.isPlaying());

		BaseAct.bRepeatAll = false;
		// Prev from 0 wraps to the last song; 300 ms prepares it and the next idle runs it to its
		// end.
		act.imgvwPrev.performClick();
		AppFlow.idle(300);
		AppFlow.idle(SONG_MS + 300);
		// Without repeat, the end of the last song stops playback and clears the URL and title.
		assertFalse(BaseAct.bSongPlaying);
		assertNull(BaseAct.strSongURL);
		assertEquals("", act.txtvwTitle.getText().toString());
	}

	@Test
	public void aSongThatFailsToLoadClosesTheDialogAndSaysSo() {
		BaseAct act = open(0);
		ArrayList<AudioCls> songs = home.alHomeItems.get(0).getAlAudio();
		playRow(act, 0);
		// From now on every link is bad, so setDataSource throws as for a missing file
		for (AudioCls song : songs) {
			// Every link now throws IOException from setDataSource, so each later load fails.
			ShadowMediaPlayer.addException(DataSource.toDataSource(song.getStrSLink()), new IOException("bad link"));
		}
		BaseAct.bRepeatOne = true;
		// Repeat-one reloads the same song at its end, and that reload fails.
		AppFlow.idle(SONG_MS + 300);
		assertLoadFailureShown(act);
		BaseAct.bRepeatOne = false;
		act.imgvwNext.performClick();
		assertLoadFailureShown(act);
		act.imgvwPrev.performClick();
		assertLoadFailureShown(act);
		assertFalse(BaseAct.bSongPlaying);
		// Play/pause after the failures tries to load the song again, and fails too.
		act.imgvwPlayPause.performClick();
		assertLoadFailureShown(act);
	}

	private static void assertLoadFailureShown(BaseAct act) {
		AppFlow.idle(100);
		// The loading dialog must be closed again after the failure.
		assertFalse(act.progressDialog.isShowing());
		assertEquals(AppConstants.ServerErrorMessage, ShadowToast.getTextOfLatestToast());
		assertEquals("", act.txtvwTitle.getText().toString());
		// Clears the toast so the next check only sees a newly shown one.
		ShadowToast.reset();
	}

	@Test
	public void getTimeFormatsMinutesAndHours() {
		assertEquals("00:00", BaseAct.getTime(0));
		// 65000 ms is 1 min 5 s, shown as "01:05".
		assertEquals("01:05", BaseAct.getTime(65000));
		// 3725000 ms is 1 h 2 min 5 s; the hour takes an extra field and is not padded.
		assertEquals("1:02:05", BaseAct.getTime(3725000));
	}

	@Test
	public void menuShowsAnotherItemAsksQualityAndShares() {
		BaseAct act = open(0);
		// Menu entries follow the home items: audio categories, All Songs, the video categories,
		// then All Videos at this index.
		int allVideos = home.audioCategories.size() + 1 + home.videoCategories.size();
		openMenuItem(act, allVideos);
		assertTrue(shown(act) instanceof VideoListFragment);
		assertEquals("All Videos", ((TextView) act.findViewById(R.id.xtxtvwHeaderTitle)).getText().toString());

		openMenuItem(act, allVideos + 2); // Settings
		// Entry 0 of the quality list is saved as "2G/EDGE".
		latestDialog().getListView().performItemClick(null, 0, 0);
		assertEquals("2G/EDGE", prefs.getString("com.brabelor.musiclib.STREAMING_QUALITY", null));

		// The menu clicks were reported under the GAStandIn log tag.
		assertTrue(ShadowLog.getLogsForTag("GAStandIn").stream().anyMatch(l -> l.msg.contains("Menu Item Clicked")));

		openMenuItem(act, allVideos + 3); // Share
		Intent chooser = shadowOf(act).getNextStartedActivity();
		// The share goes through a chooser; the real share intent is its EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(act.mBaseEnt.EXTRA_TEXT, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void sharesALinkAndSaysWhenARingtoneHasNoFile() {
		BaseAct act = open(0);
		act.createShareIntent("http://content.example/media/a.mp3");
		Intent share = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://content.example/media/a.mp3", share.getStringExtra(Intent.EXTRA_TEXT));
		// A null file path means the song was not downloaded, so only a toast shows.
		act.setAsRingTone(null, "Song", "Artist");
		AppFlow.idle(100);
		assertEquals("Please download the song first to set it as ringtone", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreAppsCarouselTogglesAndOpensAnApp() {
		BaseAct act = open(0);
		View title = act.findViewById(R.id.xtxtvwMoreAppsTitle);
		title.performClick();
		AppFlow.idle(300);
		assertEquals(View.VISIBLE, act.rcvwMoreApps.getVisibility());
		act.rcvwMoreApps.findViewHolderForAdapterPosition(0).itemView.performClick();
		Intent view = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(act.alMoreApps.get(0).getStrAppLink(), view.getDataString());
		title.performClick();
		// A second tap on the title hides the carousel again.
		assertEquals(View.GONE, act.rcvwMoreApps.getVisibility());
	}

	private WallpaperPopupFragment popup(BaseAct act) {
		return (WallpaperPopupFragment) act.getSupportFragmentManager().findFragmentByTag("WallpaperPopupFragment");
	}

	@Test
	public void wallpaperPopupShowsAfterItsTimeAndCanBeTurnedOff() {
		home = AppFlow.launchToHome();
		// A static, so it holds for the rest of the run; with 3 the popup is absent at 2000 ms and
		// showing by 3500 ms.
		AppConstants.WALLPAPER_POPUP_REPEAT_TIME = 3;
		BaseAct act = open(0);
		AppFlow.idle(2000);
		assertNull(popup(act));
		AppFlow.idle(1500);
		assertTrue(popup(act).getDialog().isShowing());
		float fWidthDp = popup(act).getView().findViewById(R.id.vp_wallpaper).getWidth() / app.getResources().getDisplayMetrics().density;
		// The wallpaper pager is 300 dp wide, within 1 dp.
		assertEquals(300, fWidthDp, 1);
		AppFlow.idle(AppConstants.WALLPAPER_POPUP_PAGE_SWIPE_TIME * 1000 + 500);
		// After one swipe period plus 500 ms the saved page index has moved from 0 to 1.
		assertEquals(1, prefs.getInt("WALLPAPER_POPUP_INDEX", 0));

		popup(act).dismiss();
		AppFlow.idle(300);
		// Dismissing asks whether to keep the popup; the negative button turns it off for good.
		latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppFlow.idle(100);
		assertTrue(prefs.getBoolean("WALLPAPER_POPUP_DISABLED", false));
		AppFlow.idle(4000);
		assertNull(popup(act));
	}

	@Test
	public void keptWallpaperPopupComesBackAfterTheSameTimeWithoutAskingAgain() {
		home = AppFlow.launchToHome();
		AppConstants.WALLPAPER_POPUP_REPEAT_TIME = 3;
		BaseAct act = open(0);
		AppFlow.idle(3500);
		popup(act).dismiss();
		AppFlow.idle(300);
		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Keeping it restarts the same 3 s wait: absent 2800 ms after the dismiss, showing by 3800
		// ms.
		AppFlow.idle(2500);
		assertNull(popup(act));
		AppFlow.idle(1000);
		popup(act).dismiss();
		AppFlow.idle(300);
		// The choice was already made, so a second dismiss asks nothing.
		assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
		AppFlow.idle(3000);
		assertTrue(popup(act).getDialog().isShowing());
	}

	@Test
	public void bannerLoadsAndItsSlotHidesOnNoFill() {
		BaseAct act = open(0);
		assertTrue(act.linlayAdView.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
		// The banner view is added, but its slot hides when the ad has no fill.
		assertEquals(View.GONE, act.linlayAdView.getVisibility());
	}

	@Test
	public void interstitialIsAskedForWhenTheClickCountReachesItsLimit() {
		BaseAct act = open(0);
		// The click counter lives in preferences and is two short of the limit.
		prefs.edit().putInt("ADS_COUNT_INTERSTITIAL", AppConstants.iAdsAfterClickCount - 2).commit();
		ShadowLog.clear();
		act.performAdsClick();
		AppFlow.idle(100);
		// One click below the limit only counts up; no interstitial is asked for.
		assertEquals(AppConstants.iAdsAfterClickCount - 1, prefs.getInt("ADS_COUNT_INTERSTITIAL", 0));
		assertTrue(ShadowLog.getLogsForTag("AdMobStandIn").stream().noneMatch(l -> l.msg.startsWith("InterstitialAd")));
		act.performAdsClick();
		AppFlow.idle(100);
		// Reaching the limit resets the counter to 0 and asks AdMob for an interstitial.
		assertEquals(0, prefs.getInt("ADS_COUNT_INTERSTITIAL", 0));
		assertTrue(ShadowLog.getLogsForTag("AdMobStandIn").stream().anyMatch(l -> l.msg.startsWith("InterstitialAd")));

		// PlayerAct's result 105 says the next click would reach the limit
		prefs.edit().putInt("ADS_COUNT_INTERSTITIAL", AppConstants.iAdsAfterClickCount - 1).commit();
		act.showPlayer(0, home.alHomeItems.get(0).getAlAudio().get(0));
		// Result code 105 from PlayerAct counts as a click, so a counter at limit - 1 reaches the
		// limit and resets.
		shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, 105, null);
		assertEquals(0, prefs.getInt("ADS_COUNT_INTERSTITIAL", 0));

		// Facebook first when AdMob is off; its no fill falls back to AdMob
		AppConstants.bAdMobInterstitialsrActive = false;
		ShadowLog.clear();
		act.showInterstitialAd();
		AppFlow.idle(100);
		// With the AdMob flag off, Facebook is asked first; its no fill falls back to an AdMob
		// request.
		assertTrue(ShadowLog.getLogsForTag("FbAdStandIn").stream().anyMatch(l -> l.msg.contains("no fill")));
		assertTrue(ShadowLog.getLogsForTag("AdMobStandIn").stream().anyMatch(l -> l.msg.startsWith("InterstitialAd")));
		// Restores the static flag for later tests.
		AppConstants.bAdMobInterstitialsrActive = true;
	}
}
