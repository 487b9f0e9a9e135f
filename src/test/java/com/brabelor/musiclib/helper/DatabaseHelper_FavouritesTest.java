/*
 * Checks DatabaseHelper_Favourites both through the UI and directly. The first test opens song
 * pages from home, taps the first row's favourite icon and reads the drawable resource back to see
 * that the icon follows the stored state. It then checks that another page over the same song sees
 * the favourite and can remove it. The second test calls addSong, deleteSong, getSong and
 * getAllSongs to pin down that a song is keyed by its link, a duplicate link is refused and
 * deleting an absent song returns false.
 */
package com.brabelor.musiclib.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.brabelor.musiclib.template.AudioCls;
import com.brabelor.musiclib.v2.BaseAct;
import com.renneza.ganpati.songsmantrasshlokas.AppFlow;
import com.renneza.ganpati.songsmantrasshlokas.HomeActivity;
import com.renneza.ganpati.songsmantrasshlokas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A song row's favourite icon toggles the song in the database, then the database's rules. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelper_FavouritesTest {

	/** The favourite icon of the first row on the song page of home item iIndex, in a new BaseAct. */
	static ImageView firstRowFavouriteIcon(HomeActivity home, int iIndex) {
		BaseAct act = AppFlow.openHomeItem(home, iIndex);
		RecyclerView rclvwSongs = (RecyclerView) act.findViewById(R.id.xrclvwSongs);
		// getChildAt(0) is the first laid-out row, which is row 0 while the list is unscrolled.
		return (ImageView) rclvwSongs.getChildAt(0).findViewById(R.id.ximgvwSongFavourite);
	}

	static int iconRes(ImageView imgvw) {
		// Gives the resource the drawable was loaded from, which is how the two icon states are
		// told apart.
		return shadowOf(imgvw.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void songRowIconAddsThenRemovesTheFavouriteAndEveryListShowsIt() {
		HomeActivity home = AppFlow.launchToHome();
		AudioCls song = home.alHomeItems.get(0).getAlAudio().get(0);
		ImageView imgvwFavourite = firstRowFavouriteIcon(home, 0);
		assertEquals(R.drawable.fav_btn_normal, iconRes(imgvwFavourite));

		imgvwFavourite.performClick();
		assertEquals("Song Added to Favourites", ShadowToast.getTextOfLatestToast());
		// The icon switches at once, without reopening the page.
		assertEquals(R.drawable.fav_btn_selected, iconRes(imgvwFavourite));

		// Another list (All Songs) on a new screen, with its own connection, shows the song as a
		// favourite; its tap removes it.
		int iAllSongs = home.audioCategories.size();
		// Precondition: All Songs starts with the same link, so both pages show one stored
		// favourite.
		assertEquals(song.getStrSLink(), home.alHomeItems.get(iAllSongs).getAlAudio().get(0).getStrSLink());
		ImageView imgvwAllSongs = firstRowFavouriteIcon(home, iAllSongs);
		assertEquals(R.drawable.fav_btn_selected, iconRes(imgvwAllSongs));
		imgvwAllSongs.performClick();
		assertEquals("Song Removed from Favourites", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.fav_btn_normal, iconRes(imgvwAllSongs));
		// A new helper finds nothing for the link, so the removal reached the database and not
		// only the icon.
		assertNull(new DatabaseHelper_Favourites(RuntimeEnvironment.getApplication()).getSong(song.getStrSLink()));
	}

	static AudioCls song(String strTitle, String strLink) {
		AudioCls audioCls = new AudioCls();
		audioCls.setStrTitle(strTitle);
		audioCls.setStrSLink(strLink);
		return audioCls;
	}

	@Test
	public void aLinkIsStoredOnceAndRemovingAnAbsentSongFails() {
		DatabaseHelper_Favourites db = new DatabaseHelper_Favourites(RuntimeEnvironment.getApplication());
		assertTrue(db.addSong(song("First", "http://content.example/media/a.mp3")));
		assertFalse(db.addSong(song("Again", "http://content.example/media/a.mp3")));
		assertTrue(db.addSong(song("Second", "http://content.example/media/b.mp3")));
		assertEquals(2, db.getAllSongs().size());
		assertEquals("First", db.getSong("http://content.example/media/a.mp3").getStrTitle());

		// Deleting a link that was never stored returns false.
		assertFalse(db.deleteSong(song("Absent", "http://content.example/media/c.mp3")));
		assertTrue(db.deleteSong(song("First", "http://content.example/media/a.mp3")));
		// A second delete of the same link returns false.
		assertFalse(db.deleteSong(song("First", "http://content.example/media/a.mp3")));
		// Only Second is left after the delete.
		assertEquals("Second", db.getAllSongs().get(0).getStrTitle());
		assertNotNull(db.getSong("http://content.example/media/b.mp3"));
	}
}
