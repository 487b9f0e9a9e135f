/*
 * Robolectric tests of the Favourites home item: openFavourites stores the first few All Songs
 * entries in the favourites database, then opens the item. The tests play a favourite and remove
 * one, run a download that StalledProxy keeps open and then cancel it, and check the empty list.
 * The static FAVOURITE_LIST_ID that playing sets is reset after each test.
 */
package com.brabelor.musiclib.v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabelor.dm.DownloadManager.Status;
import com.brabelor.musiclib.FavouriteListActivity;
import com.brabelor.musiclib.helper.DatabaseHelper_Favourites;
import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.utilities.AppConstants;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.PlayerAct;
import com.renneza.ganpati.songsmantrasshlokas.AppFlow;
import com.renneza.ganpati.songsmantrasshlokas.HomeActivity;
import com.renneza.ganpati.songsmantrasshlokas.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

/** The Favourites home item in BaseAct: playing, removing, downloading, and the empty list. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteListFragmentTest {
	HomeActivity home;
	/**
	 * Built from the Robolectric application when the test instance is created, so it reads and
	 * writes the same database the fragment uses.
	 */
	DatabaseHelper_Favourites db = new DatabaseHelper_Favourites(RuntimeEnvironment.getApplication());
	ArrayList<AudioCls> alAll;

	@After
	public void otherListsPlayNext() {
		// Playing from Favourites sets this static to 1, and without the reset it would carry into
		// the next test run in the same JVM.
		FavouriteListActivity.FAVOURITE_LIST_ID = 0;
	}

	/** Launches to Home, stores the first iCount songs of All Songs as favourites, opens Favourites. */
	BaseAct openFavourites(int iCount) {
		home = AppFlow.launchToHome();
		// All Songs sits right after the category items, so its index equals the number of
		// categories; with three categories it is index 3.
		alAll = home.alHomeItems.get(home.audioCategories.size()).getAlAudio();
		for (int i = 0; i < iCount; i++) {
			db.addSong(alAll.get(i));
		}
		// Favourites is found by its fragment class, not by a fixed position in the list.
		for (int i = 0; i < home.alHomeItems.size(); i++) {
			if (home.alHomeItems.get(i).getItemFragment() == FavouriteListFragment.class) {
				return AppFlow.openHomeItem(home, i);
			}
		}
		throw new AssertionError("no Favourites home item");
	}

	/**
	 * Returns the i-th child view, which matches adapter position i only while the list is
	 * unscrolled.
	 */
	static View row(BaseAct act, int i) {
		return ((RecyclerView) act.findViewById(R.id.xrclvwFavouriteSongs)).getChildAt(i);
	}

	@Test
	public void aFavouritePlaysAsTheFavouritesListAndItsIconRemovesIt() {
		BaseAct act = openFavourites(2);
		RecyclerView rclvw = (RecyclerView) act.findViewById(R.id.xrclvwFavouriteSongs);
		assertEquals(2, rclvw.getAdapter().getItemCount());
		String strLink = alAll.get(1).getStrSLink();
		assertEquals(alAll.get(1).getStrTitle(), ((TextView) row(act, 1).findViewById(R.id.xtxtvwSongTitle)).getText().toString());
		// ShadowMediaPlayer can only prepare a data source that has registered media info, here
		// 60000 ms long with a 100 ms preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(strLink), new ShadowMediaPlayer.MediaInfo(60000, 100));

		// Playing from row 1 marks the favourites list as the source, sets the song URL and opens
		// PlayerAct.
		row(act, 1).findViewById(R.id.ximgvwSongPlayPause).performClick();
		assertEquals(1, FavouriteListActivity.FAVOURITE_LIST_ID);
		assertEquals(strLink, BaseAct.strSongURL);
		assertEquals(PlayerAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		// Waits past the preparation delay so the player has taken the link as its data source.
		AppFlow.idle(1000);
		assertEquals(strLink, BaseAct.mediaPlayer.getStrDataSoure());
		assertEquals(Color.YELLOW, ((TextView) row(act, 1).findViewById(R.id.xtxtvwSongTitle)).getCurrentTextColor());
		assertEquals(Color.WHITE, ((TextView) row(act, 0).findViewById(R.id.xtxtvwSongTitle)).getCurrentTextColor());

		// Removing row 0 shifts the playing song up to row 0, and the final assertion checks that
		// its highlight moves with it.
		row(act, 0).findViewById(R.id.ximgvwSongFavourite).performClick();
		AppFlow.idle(100);
		assertEquals("Song Removed from Favourites", ShadowToast.getTextOfLatestToast());
		assertNull(db.getSong(alAll.get(0).getStrSLink()));
		assertEquals(1, rclvw.getAdapter().getItemCount());
		assertEquals(Color.YELLOW, ((TextView) row(act, 0).findViewById(R.id.xtxtvwSongTitle)).getCurrentTextColor());
	}

	@Test
	public void aFavouriteDownloadsWithProgressAndCancels() throws Exception {
		BaseAct act = openFavourites(1);
		String strLink = alAll.get(0).getStrSLink();
		// try-with-resources puts the proxy port back even when an assertion fails.
		try (StalledProxy stalled = new StalledProxy()) {
			row(act, 0).findViewById(R.id.ximgvwSongDownload).performClick();
			assertEquals(Status.IN_PROGRESS, StalledProxy.started(act.downloadManager, strLink));
			// The download manager's progress callback, as BaseAct hands it to the list.
			((FavouriteListFragment) act.getSupportFragmentManager().getFragments().get(0))
					.onItemDownloadProgressChanged(strLink, 42);
			AppFlow.idle(100);
			ProgressBar progBar = (ProgressBar) row(act, 0).findViewById(R.id.xprogBarDownload);
			assertEquals(View.VISIBLE, progBar.getVisibility());
			assertEquals(42, progBar.getProgress());
			// While a download runs, the progress bar replaces the download icon, which becomes
			// INVISIBLE.
			assertEquals(View.INVISIBLE, row(act, 0).findViewById(R.id.ximgvwSongDownload).getVisibility());

			// Cancelling leaves the link INCOMPLETE, brings back the download icon and hides the
			// cancel icon with GONE.
			row(act, 0).findViewById(R.id.ximgvwDownloadCancel).performClick();
			AppFlow.idle(100);
			assertEquals("Song download cancelled", ShadowToast.getTextOfLatestToast());
			assertEquals(Status.INCOMPLETE, act.downloadManager.getStatus(strLink));
			assertEquals(View.VISIBLE, row(act, 0).findViewById(R.id.ximgvwSongDownload).getVisibility());
			assertEquals(View.GONE, row(act, 0).findViewById(R.id.ximgvwDownloadCancel).getVisibility());
		}
	}

	@Test
	public void noFavouritesSaysDataNotAvailable() {
		// With iCount 0 nothing is stored, so the adapter is empty and the fragment shows the
		// DataNotAvailable toast.
		BaseAct act = openFavourites(0);
		assertEquals(0, ((RecyclerView) act.findViewById(R.id.xrclvwFavouriteSongs)).getAdapter().getItemCount());
		assertEquals(AppConstants.DataNotAvailable, ShadowToast.getTextOfLatestToast());
	}
}
