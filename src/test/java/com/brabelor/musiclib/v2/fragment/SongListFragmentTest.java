/*
 * Robolectric tests of SongListFragment, swapped in for home item 3 through a SongListEnt that
 * names its layouts, view ids, colours and drawables. One test plays a row and checks highlights,
 * lets one download finish and cancels another held by StalledProxy. The other test pauses and
 * resumes the song, then scrolls and checks that choosing another song keeps the rows in order.
 * The class qualifier gives a 1200dp-high screen, so all seven rows are laid out at once.
 */
package com.brabelor.musiclib.v2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brabelor.dm.DownloadManager.Status;
import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.v2.BaseAct;
import com.brabelor.musiclib.v2.entity.SongListEnt;
import com.renneza.ganpati.songsmantrasshlokas.AppFlow;
import com.renneza.ganpati.songsmantrasshlokas.HomeActivity;
import com.renneza.ganpati.songsmantrasshlokas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

/**
 * The plain song list, which this app's settings leave off: switched on here for All Songs, it
 * lists, plays, highlights, downloads and cancels through BaseAct.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SongListFragmentTest {
	RecyclerView rv;
	ArrayList<AudioCls> songs;

	/**
	 * Looks rows up by adapter position, so it stays right after scrolling.
	 * findViewHolderForAdapterPosition returns null for a row that is not laid out, so this only
	 * works for visible rows.
	 */
	View view(int row, int id) {
		return rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
	}

	/** Opens All Songs with the plain song list; songs are its entries. */
	BaseAct openSongList() {
		HomeActivity home = AppFlow.launchToHome();
		// initFragment must receive the entity before openHomeItem creates the fragment. The play
		// and cancel ids set here are the ones the tests click.
		SongListEnt ent = new SongListEnt();
		ent.res_layout_song_screen = R.layout.songs_pager_item;
		ent.res_id_rclvwSongs = R.id.xrclvwSongs;
		ent.res_layout_song_list_item = R.layout.song_list_item;
		ent.res_id_txtvwSongTitle = R.id.xtxtvwSongTitle;
		ent.res_id_txtvwSongArtist = R.id.xtxtvwSongArtist;
		ent.res_id_imgvwSongPlayPause = R.id.ximgvwSongPlay;
		ent.res_id_imgvwSongDownload = R.id.ximgvwSongDownload;
		ent.res_id_progBarDownload = R.id.xprogBarDownload;
		ent.res_id_imgvwDownloadCancel = R.id.ximgvwSongCancel;
		ent.res_color_item_highlight = Color.YELLOW;
		ent.res_color_item_normal = Color.WHITE;
		ent.res_drawable_list_play = R.drawable.list_play;
		ent.res_drawable_list_pause = R.drawable.list_pause;
		SongListFragment.initFragment(ent);
		// Replaces the pager with the plain list for All Songs at index 3.
		home.alHomeItems.get(3).setItemFragment(SongListFragment.class);
		songs = home.alHomeItems.get(3).getAlAudio();
		BaseAct act = AppFlow.openHomeItem(home, 3);
		rv = act.findViewById(R.id.xrclvwSongs);
		return act;
	}

	@Test
	public void plainSongListPlaysHighlightsDownloadsAndCancelsThroughBaseAct() throws Exception {
		BaseAct act = openSongList();
		assertEquals(7, rv.getAdapter().getItemCount());
		assertEquals("Jai Ganesh Deva", ((TextView) view(1, R.id.xtxtvwSongTitle)).getText().toString());

		String strUrl = songs.get(1).getStrSLink();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(strUrl), new ShadowMediaPlayer.MediaInfo(60000, 100));
		// A click on the row itself, not its play icon, starts the song.
		rv.findViewHolderForAdapterPosition(1).itemView.performClick();
		AppFlow.idle(500);
		assertEquals(strUrl, BaseAct.strSongURL);
		assertTrue(BaseAct.mediaPlayer.isPlaying());
		assertEquals(Color.YELLOW, ((TextView) view(1, R.id.xtxtvwSongTitle)).getCurrentTextColor());
		assertEquals(Color.WHITE, ((TextView) view(0, R.id.xtxtvwSongTitle)).getCurrentTextColor());

		String strDone = songs.get(2).getStrSLink();
		view(2, R.id.ximgvwSongDownload).performClick();
		// This download uses the normal proxy, so it is polled for up to 10000 ms until COMPLETE;
		// a finished song hides its download icon.
		assertTrue(AppFlow.waitFor(() -> act.downloadManager.getStatus(strDone) == Status.COMPLETE, 10000));
		AppFlow.idle(1100);
		assertEquals(View.INVISIBLE, view(2, R.id.ximgvwSongDownload).getVisibility());

		String strHeld = songs.get(3).getStrSLink();
		// Under StalledProxy, row 3's download stays IN_PROGRESS long enough for its cancel icon
		// to show.
		try (StalledProxy stalled = new StalledProxy()) {
			view(3, R.id.ximgvwSongDownload).performClick();
			assertEquals(Status.IN_PROGRESS, StalledProxy.started(act.downloadManager, strHeld));
			AppFlow.idle(1100);
			assertEquals(View.VISIBLE, view(3, R.id.ximgvwSongCancel).getVisibility());
			view(3, R.id.ximgvwSongCancel).performClick();
			AppFlow.idle(1100);
			assertEquals(Status.INCOMPLETE, act.downloadManager.getStatus(strHeld));
			assertEquals(View.VISIBLE, view(3, R.id.ximgvwSongDownload).getVisibility());
			// Here the cancel icon goes back to INVISIBLE, whereas the favourites list uses GONE.
			assertEquals(View.INVISIBLE, view(3, R.id.ximgvwSongCancel).getVisibility());
		}
	}

	/** The current song's play button pauses and resumes it; a scrolled list keeps its rows when another song is chosen. */
	@Test
	@Config(qualifiers = "w360dp-h480dp")
	public void playButtonPausesTheSongAndAScrolledListKeepsItsRows() {
		// The method's 480dp-high screen fits fewer than seven rows, so the scroll below really
		// moves the list.
		openSongList();
		// Every song is registered because the scrolled click plays whichever row is first
		// visible.
		for (AudioCls song : songs) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getStrSLink()), new ShadowMediaPlayer.MediaInfo(60000, 100));
		}
		rv.findViewHolderForAdapterPosition(1).itemView.performClick();
		AppFlow.idle(500);
		view(1, R.id.ximgvwSongPlay).performClick();
		AppFlow.idle(500);
		assertTrue(BaseAct.bSongPaused);
		assertFalse(BaseAct.mediaPlayer.isPlaying());
		// Resuming needs no idle: a second click on the current song's button restarts the
		// prepared player at once.
		view(1, R.id.ximgvwSongPlay).performClick();
		assertTrue(BaseAct.mediaPlayer.isPlaying());

		rv.scrollToPosition(songs.size() - 1);
		AppFlow.idle(100);
		int first = ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
		// A first visible position past 1 proves the list scrolled.
		assertTrue(first > 1);
		rv.getChildAt(0).performClick();
		// Each visible child must still show songs.get(first + i), so choosing a song did not
		// reset or reorder the scrolled rows.
		for (int i = 0; i < rv.getChildCount(); i++) {
			assertEquals(songs.get(first + i).getStrTitle(), ((TextView) rv.getChildAt(i).findViewById(R.id.xtxtvwSongTitle)).getText().toString());
		}
	}
}
