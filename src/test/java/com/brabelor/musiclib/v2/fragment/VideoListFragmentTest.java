/*
 * Drives the video list end to end: each test walks the app to home through AppFlow, opens a video
 * home item into BaseAct, then reads or clicks rows of its RecyclerView by adapter position. Every
 * helper below reads the act and rv fields, so open must run first. Downloads go through
 * act.downloadManager off the main thread, so tests poll its status with AppFlow.waitFor and idle
 * the main looper before reading a row again.
 */
package com.brabelor.musiclib.v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabelor.dm.DownloadManager.Status;
import com.brabelor.musiclib.VideoViewAct;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.v2.BaseAct;
import com.renneza.ganpati.songsmantrasshlokas.AppFlow;
import com.renneza.ganpati.songsmantrasshlokas.HomeActivity;
import com.renneza.ganpati.songsmantrasshlokas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The video list in BaseAct: its rows, opening the player, downloads, then the row rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class VideoListFragmentTest {
	/**
	 * V0, V1 and V2 are expected to be rows 0, 1 and 2 of All Videos: row 0 streams V0, and the
	 * download buttons of rows 1 and 2 change the status of V1 and V2.
	 */
	static final String MEDIA = "http://content.example/media/";
	static final String V0 = MEDIA + "sukhkarta_aarti_video.mp4", V1 = MEDIA + "ganpati_bappa_morya_video.mp4",
			V2 = MEDIA + "ganesh_vandana_video.mp4";
	/** Home items: 3 audio categories, All Songs, Aarti Videos (4), All Videos (5). */
	static final int AARTI_VIDEOS = 4, ALL_VIDEOS = 5;

	BaseAct act;
	RecyclerView rv;

	void open(int homeItem) {
		act = AppFlow.openHomeItem(AppFlow.launchToHome(), homeItem);
		rv = act.findViewById(R.id.rv_videos_list);
	}

	/**
	 * findViewHolderForAdapterPosition gives null for a row that is not laid out, which surfaces
	 * here as a NullPointerException; the tests only ask for rows 0 to 2.
	 */
	View view(int row, int id) {
		return rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
	}

	String text(int row, int id) {
		return ((TextView) view(row, id)).getText().toString();
	}

	/** Which of play, download, cancel, progress bar and percentage the row shows, e.g. "P...." for play only. */
	String controls(int row) {
		// Position i of the result stands for ids[i] and takes character i of "PDCB%" when that
		// view is VISIBLE, otherwise '.', so INVISIBLE and GONE read alike; a row showing cancel,
		// progress bar and percentage gives "..CB%".
		String s = "";
		int[] ids = {R.id.ximgvwListPlay, R.id.ximgvwDownload, R.id.ximgvwDownloadCancel, R.id.xprogBarvideoDownload,
				R.id.xtxtvwDownloadPercent};
		for (int i = 0; i < ids.length; i++) {
			s += view(row, ids[i]).getVisibility() == View.VISIBLE ? "PDCB%".charAt(i) : '.';
		}
		return s;
	}

	@Test
	public void videoCategoryListsItsVideosWithTitleAlbumAndDownload() {
		open(AARTI_VIDEOS);
		assertEquals(3, rv.getAdapter().getItemCount());
		assertEquals("Ganpati Bappa Morya", text(1, R.id.xtxtvwTitle));
		assertEquals("Aarti Videos", text(1, R.id.xtxtvwArtist));
		assertEquals(".D...", controls(1));
	}

	@Test
	public void emptyCategoryToastsDataNotAvailable() {
		HomeActivity home = AppFlow.launchToHome();
		// The videos are cleared before openHomeItem, so the intent starting BaseAct carries an
		// empty list and a toast is expected instead of rows.
		home.alHomeItems.get(AARTI_VIDEOS).getAlVideo().clear();
		act = AppFlow.openHomeItem(home, AARTI_VIDEOS);
		assertEquals(AppConstants.DataNotAvailable, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rowOpensPlayerOnStreamOnlineOrOnDownloadedFileOffline() {
		open(ALL_VIDEOS);
		rv.findViewHolderForAdapterPosition(0).itemView.performClick();
		Intent stream = shadowOf(act).getNextStartedActivity();
		assertEquals(VideoViewAct.class.getName(), stream.getComponent().getClassName());
		assertEquals(V0, stream.getStringExtra("videoUrl"));
		assertFalse(stream.getBooleanExtra("isLocal", true));
		assertEquals(3, stream.getParcelableArrayListExtra("com.brabelor.musiclib.VIDEO_LIST").size());

		view(1, R.id.ximgvwDownload).performClick();
		// The download gets up to ten seconds of real time; without COMPLETE the offline part has
		// no file to open.
		assertTrue(AppFlow.waitFor(() -> act.downloadManager.getStatus(V1) == Status.COMPLETE, 10000));
		shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		rv.findViewHolderForAdapterPosition(1).itemView.performClick();
		Intent local = shadowOf(act).getNextStartedActivity();
		// Offline, a downloaded row plays its file path from the download manager, with position
		// set to the row index.
		assertEquals(act.downloadManager.getFilePath(V1), local.getStringExtra("videoUrl"));
		assertTrue(local.getBooleanExtra("isLocal", false));
		assertEquals(1, local.getIntExtra("position", -1));

		rv.findViewHolderForAdapterPosition(0).itemView.performClick();
		// Row 0 was never downloaded, so offline nothing starts; idle(100) lets the toast be
		// posted before it is read.
		AppFlow.idle(100);
		assertNull(shadowOf(act).getNextStartedActivity());
		assertEquals(AppConstants.NetworkNotAvailable, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadFromRowShowsPercentageAndCancelThenPlay() {
		open(ALL_VIDEOS);
		view(2, R.id.ximgvwDownload).performClick();
		assertEquals("0%", text(2, R.id.xtxtvwDownloadPercent));
		assertEquals("..CB%", controls(2));

		assertTrue(AppFlow.waitFor(() -> act.downloadManager.getStatus(V2) == Status.COMPLETE, 10000));
		// After completion, 1100 ms more of looper clock pass before the row is expected to show
		// play only and to have left progressMapBase.
		AppFlow.idle(1100);
		assertEquals("P....", controls(2));
		assertFalse(BaseAct.progressMapBase.containsKey(V2));
	}

	@Test
	public void rowControlsFollowDownloadStatusAndCancelStopsTheDownload() throws Exception {
		open(ALL_VIDEOS);
		VideoListFragment fragment = (VideoListFragment) act.getSupportFragmentManager().findFragmentById(R.id.xlinlayMain);
		// try-with-resources closes StalledProxy even when an assertion fails; inside it the first
		// download is expected to stay IN_PROGRESS.
		try (StalledProxy stalled = new StalledProxy()) {
			view(0, R.id.ximgvwDownload).performClick();
			assertEquals(Status.IN_PROGRESS, StalledProxy.started(act.downloadManager, V0));
			view(1, R.id.ximgvwDownload).performClick();
			// Progress is fed by hand, 42 for V0; notifyDataSetChanged rebinds every row and the
			// idle lets rebinding and timed updates run before rows are read.
			fragment.onItemDownloadProgressChanged(V0, 42);
			rv.getAdapter().notifyDataSetChanged();
			AppFlow.idle(1100);

			assertEquals("..CB%", controls(0));
			assertEquals(42, ((ProgressBar) view(0, R.id.xprogBarvideoDownload)).getProgress());
			assertEquals("42%", text(0, R.id.xtxtvwDownloadPercent));
			assertEquals("..C..", controls(1));
			assertEquals(".D...", controls(2));

			// Cancelling both leaves each download INCOMPLETE, and rows go back to offering only
			// download.
			view(0, R.id.ximgvwDownloadCancel).performClick();
			view(1, R.id.ximgvwDownloadCancel).performClick();
			assertEquals("Song download cancelled", ShadowToast.getTextOfLatestToast());
			assertEquals(Status.INCOMPLETE, act.downloadManager.getStatus(V0));
			assertEquals(Status.INCOMPLETE, act.downloadManager.getStatus(V1));
			AppFlow.idle(1100);
			assertEquals(".D...", controls(0));
			assertEquals(".D...", controls(1));
		}
	}
}
